package com.caldetor.droidwebview;

public class Statics {
    //Url to Load
  public static final String PRIVACY = "https://www.sample-recipes.example/p/blog-page_39.html";
  /**
   * This field is mutable and is read by MainActivity when it is created, so it must be set before
   * that activity starts.
   */
  public static String WebUrl = "https://www.sample-recipes.example/2019/04/blog-post_18.html";
  //More Apps Link
  //Change it to your play store publisher link
  public static  String moreApps = "market://search?q=pub:Sample Publisher";

  /**
   * This value must be an AdMob ad unit ID of the form "ca-app-pub-…/…".
   */
  public static String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";
}
