package com.sdk.magic.bean;

/**
 * 登录用户; a login that succeeds closes the dialog with a new User.
 */
public class User {
}
