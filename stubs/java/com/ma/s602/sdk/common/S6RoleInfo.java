/* Stand-in for the game SDK com.ma.s602.sdk (a sign-in and billing service that can't be had here). */
package com.ma.s602.sdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps what it is given; toString shows it, so the stand-in SDK can log it. */
public class S6RoleInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void setRoleId(String roleId) { values.put("roleId", roleId); }
    public void setRoleLevel(String roleLevel) { values.put("roleLevel", roleLevel); }
    public void setRoleName(String roleName) { values.put("roleName", roleName); }
    public void setZoneId(String zoneId) { values.put("zoneId", zoneId); }
    public void setZoneName(String zoneName) { values.put("zoneName", zoneName); }
    public void setCreateTime(String createTime) { values.put("createTime", createTime); }
    public void setUplevelTime(String uplevelTime) { values.put("uplevelTime", uplevelTime); }
    public void setProfessionid(String professionid) { values.put("professionid", professionid); }
    public void setProfessionName(String professionName) { values.put("professionName", professionName); }
    public void setPartyid(String partyid) { values.put("partyid", partyid); }
    public void setPower(String power) { values.put("power", power); }
    public void setVipLevel(String vipLevel) { values.put("vipLevel", vipLevel); }
    public void setBalanceID(String balanceID) { values.put("balanceID", balanceID); }
    public void setBalancename(String balancename) { values.put("balancename", balancename); }
    public void setBalance(String balance) { values.put("balance", balance); }
    public void setPartyName(String partyName) { values.put("partyName", partyName); }
    public void setPartyroleid(String partyroleid) { values.put("partyroleid", partyroleid); }
    public void setPartyroleName(String partyroleName) { values.put("partyroleName", partyroleName); }
    public void setSubmitType(S6SubmitType submitType) { values.put("submitType", submitType); }

    @Override
    public String toString() {
        return values.toString();
    }
}
