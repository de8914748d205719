/*
 * Fetches announcement text over HTTP once on a single-run McoThread and, if it holds any '#',
 * splits it into entries and starts a second thread that prints them. That thread prints every
 * entry at start, then sleeps two hours and prints one entry per pass, picked at random when there
 * are several, until disable stops it.
 */
package com.telsalor.Core.Utils;

import com.telsalor.Core.Thread.McoThread;
import com.telsalor.Core.Utils.Network.HttpClient;
import com.telsalor.Core.Utils.Network.ResponseResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Announcement {

    private final static List<String> announcementList = new ArrayList<>();
    /**
     * The text is fetched once, on a single-run thread with a period of 0. The system property
     * telsalor.announcement.url points it elsewhere.
     */
    private static final String annUrl = System.getProperty("telsalor.announcement.url", "https://repo.example/course/raw/master/announcement");

    public static void init() {

        new McoThread() {
            @Override
            public void run() {

                try {
                    ResponseResult response = HttpClient.sendGet(annUrl);

                    // Any other status, and any IOException, leaves the list empty and starts no
                    // printing thread.
                    if (response.getCode() == 200) {
                        String data = response.getResult();
                        // Text without '#' is dropped whole, so even one announcement needs one:
                        // "News#" gives the single entry "News", and the empty first piece of "#a"
                        // is skipped. "###" yields no entries but still starts the thread.
                        if (data.contains("#")) {
                            String[] announcements = data.split("#");
                            for (String a : announcements) {
                                if (a.isEmpty()) continue;
                                announcementList.add(a);
                            }
                            startAnnThread();
                        }
                    }
                } catch (IOException ignored) {
                }
            }
        }.runTaskAsync();
    }

    private static McoThread annThread = null;
    private static final Random rand = new Random();

    public static void startAnnThread() {
        annThread = new McoThread() {
            @Override
            public void onStart() {
                if (!announcementList.isEmpty()) {
                    for (String a : announcementList) {
                        Msg.soutMsg("&b[公告]&a" + a, false, true);
                    }
                    // The first sleep already lasts 1000*60*60*2 = 7,200,000 ms, two hours; with
                    // an empty list the period stays 0 and the thread ends after one pass that
                    // prints nothing.
                    setPeriod(1000 * 60 * 60 * 2);
                }
            }

            @Override
            public void run() {
                if (getPeriod() > 0) {
                    if (announcementList.size() > 1) {
                        Msg.soutMsg("&b[公告]&a" + announcementList.get(rand.nextInt(announcementList.size())), false, true);
                    } else if (!announcementList.isEmpty()) {
                        Msg.soutMsg("&b[公告]&a" + announcementList.get(0), false, true);
                    } else {
                        // A period of 0 makes McoThread stop after this pass.
                        setPeriod(0);
                    }
                }
            }
        };
        annThread.runTaskAsync();
    }

    public static void disable() {
        if (annThread != null) {
            annThread.stop();
        }
    }
}
