/*
 * Keeps the app token in a single eagerly created instance returned by getInstance; the token
 * starts null and has no synchronization.
 */
package com.mimevo.cartransapplication.net;

public class AppUser {
    String app_token;
    private static AppUser appUser = new AppUser();

   public static AppUser getInstance(){
       return appUser;
   }

    private AppUser() { }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }
}
