/*
 * Holds the user name and password, set once by the constructor; it has no getters.
 */
package com.zalrotia.adcommon.login;

/**
 * Body of the password sign-in.
 */
public class LoginRequestBody {
    private String uname;
    private String password;

    public LoginRequestBody(String uname, String password) {
        this.uname = uname;
        this.password = password;
    }
}
