// Stand-in for the AT Internet SDK's Tracker (with its Screens and Screen): builds each hit from the configuration
// and the screen fields the app sets, and keeps it in a local log (HITS in memory + android.util.Log); no network.
package com.atinternet.tracker;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<String> HITS = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> config;
    private final Screens screens = new Screens();

    public Tracker(Context context, HashMap<String, Object> config) { this.config = new HashMap<>(config); }

    public Screens Screens() { return screens; }

    public synchronized void dispatch() {
        for (Screen s : screens.added) {
            // A hit here carries only s, s2, p, xto and vm, while the AT Internet SDK adds many
            // fields of its own, such as visitor and time data.
            Uri.Builder hit = new Uri.Builder().appendQueryParameter("s", String.valueOf(config.get("site")));
            if (s.level2 > 0) hit.appendQueryParameter("s2", String.valueOf(s.level2));
            StringBuilder p = new StringBuilder();
            for (String part : new String[] {s.chapter1, s.chapter2, s.name}) {
                if (part != null) p.append(p.length() > 0 ? "::" : "").append(part);
            }
            hit.appendQueryParameter("p", p.toString());
            if (s.campaign != null) hit.appendQueryParameter("xto", s.campaign);
            if (Privacy.mode != null) hit.appendQueryParameter("vm", Privacy.mode.name().toLowerCase());
            String text = hit.build().getEncodedQuery();
            HITS.add(text);
            Log.i("ATInternet", text);
        }
        screens.added.clear();
    }

    public static class Screens {
        private final List<Screen> added = new ArrayList<>();

        public synchronized Screen add() {
            Screen screen = new Screen();
            added.add(screen);
            return screen;
        }
    }

    public static class Screen {
        private int level2;
        private String name, chapter1, chapter2, campaign;

        public void setLevel2(int level2) { this.level2 = level2; }

        public void setName(String name) { this.name = name; }

        public void setChapter1(String chapter1) { this.chapter1 = chapter1; }

        public void setChapter2(String chapter2) { this.chapter2 = chapter2; }

        public void Campaign(String campaignId) { campaign = campaignId; }
    }
}
