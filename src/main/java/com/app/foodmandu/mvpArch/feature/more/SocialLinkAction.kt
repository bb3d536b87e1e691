/*
 * Turns social links from the app info into click handlers that open each network's page. Each
 * handler first tries the network's own app, by naming its package or an app-specific URI, and
 * when that attempt throws falls back to a plain view intent, mostly for the web link from the app
 * info. The fallback differs per network, as does what happens when the link is missing.
 */
package com.app.foodmandu.mvpArch.feature.more

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.app.foodmandu.model.AppInfo

fun FacebookAction(context: Context, appInfo: AppInfo?): () -> Unit =
    {
        try {
            // check if the facebook app is installed on your device.
            // if it is not installed, then a "NameNotFoundExpception" error message
            // will appear since the packagemanager is not able to resolve the correct package of facebook
            context.getPackageManager()?.getPackageInfo("com.facebook.katana", 0)

            // package name of the facebook app == com.facebook.katana
            // URI to facebook page: fb://page/<FACEBOOK_PAGE_ID>
            val facebookUri: Uri = Uri.parse("fb://page/100000000000000")
            context.startActivity(Intent(Intent.ACTION_VIEW, facebookUri))
        } catch (e: Exception) {
            // the Facebook app is missing or cannot open the page: fall back to the web URL
            val facebook_url: String? = if (appInfo != null) {
                appInfo.facebook_url
            } else null
            // With no app info or no facebook_url, the fallback intent carries no data.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    if (appInfo != null && facebook_url != null) Uri.parse(facebook_url) else null
                )
            )
        }
    }

fun TwitterAction(context: Context, aboutData: AppInfo?): () -> Unit =
    {
        try {
            // A null app info or link still starts a view intent, just with no data; if starting
            // throws, the fixed profile URL below is opened instead.
            val twitter_url: String? = if (aboutData != null) {
                aboutData.twitter_url
            } else null
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    if (aboutData != null && twitter_url != null) Uri.parse(twitter_url) else null
                )
            )
        } catch (e: java.lang.Exception) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.com/#!/sampleeats")
                )
            )
        }
    }

/**
 * Does nothing unless the app info carries an Instagram link.
 */
fun InstagramAction(context: Context, aboutData: AppInfo?): () -> Unit =
    {
        var instragram_url : String ?= aboutData?.instragram_url?:null

        if (instragram_url != null) {
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW)
            try {
                //Check app is installed or not in your device
                if (context.getPackageManager()?.getPackageInfo("com.instagram.android", 0) != null) {
                    if (instragram_url!!.endsWith("/")) {
                        instragram_url = instragram_url!!.substring(0, instragram_url!!.length - 1)
                    }
                    val username: String = instragram_url!!.substring(instragram_url!!.lastIndexOf("/") + 1)

                    intent.setData(Uri.parse("http://instagram.com/_u/$username"))
                    // Pinning the package makes the intent open only in the Instagram app; if the
                    // package lookup or the start throws, the catch opens the link in any handler.
                    intent.setPackage("com.instagram.android")
                    context.startActivity(intent)
                }

            } catch (e1: Exception) {
                e1.printStackTrace()
                // The fallback uses the link as it stands at this point, which is already trimmed
                // if the failure came after the slash was removed.
                context.startActivity(Intent(Intent.ACTION_VIEW,    instragram_url?.let { Uri.parse(it) }))
            }
        }
    }

fun LinkedinAction(context: Context, aboutData: AppInfo?): () -> Unit =
    {
        try {
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW);
            intent.setPackage("https://www.linkedin.com/company/sampleeats/");
            // The restricted intent starts only when a LinkedIn link exists; with none, nothing
            // opens.
            if(aboutData?.linkedin_url!=null) {
                intent.setData(
                    aboutData?.linkedin_url?.let { Uri.parse(it) }
                );

                context.startActivity(intent)
            }

        } catch (e: Exception) {
            // If the first start throws, the same link is opened again with no package set,
            // letting any handler take it.
            e.printStackTrace()
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW);
            intent.setData(
                aboutData?.linkedin_url?.let { Uri.parse(it) }
            );
            context.startActivity(intent)
        }

    }


fun TiktokAction(context: Context, aboutData: AppInfo?): () -> Unit =
    {
        try {
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW);
            intent.setPackage("https://www.tiktok.com/@sampleeats?lang=en");
            // Same flow as the LinkedIn handler: the restricted intent starts only when a link
            // exists, and a throw retries it unrestricted in the catch.
            if(aboutData?.tiktok_url!=null) {
                intent.setData(
                    aboutData?.tiktok_url?.let { Uri.parse(it) }
                );

                context.startActivity(intent)
            }


        } catch (e: Exception) {
            e.printStackTrace()
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW);
            intent.setData(
                aboutData?.tiktok_url?.let { Uri.parse(it) }
            );

            context.startActivity(intent)
        }

    }



fun YoutubeAction(context: Context, aboutData: AppInfo?): () -> Unit =
    {
        try {
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW);
            // Restricting to the YouTube app means startActivity throws when that app cannot
            // handle the link, which sends control to the catch.
            intent.setPackage("com.google.android.youtube");
            if(aboutData?.youtube_url!=null) {
                intent.setData(
                    aboutData?.youtube_url?.let { Uri.parse(it) }
                );

                context.startActivity(intent)

            }

        } catch (e: Exception) {
            e.printStackTrace()
            var intent:Intent
            intent = Intent(Intent.ACTION_VIEW);
            // The retry has no package, so a browser or any other viewer can open the link.
            intent.setData(aboutData?.youtube_url?.let { Uri.parse(it) });
            context.startActivity(intent)
        }

    }
