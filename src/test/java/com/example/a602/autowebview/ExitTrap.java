package com.example.a602.autowebview;

import java.security.Permission;

/** Records System.exit and refuses it, so the test JVM lives on. */
public class ExitTrap extends SecurityManager {
    public volatile Integer status;

    @Override
    public void checkExit(int status) {
        this.status = status;
        throw new SecurityException("exit " + status);
    }

    @Override
    public void checkPermission(Permission perm) {
    }
}
