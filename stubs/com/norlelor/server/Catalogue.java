/*
 * Stand-in for the content, passport and billing servers: the catalogue that ContentServer answers
 * from (albums, episodes, channels, tabs, pages, resources, hot words, messages, configs, gifts,
 * points), read from stubs/server-data/catalogue.json, and the JSON views built from it.
 */
package com.norlelor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The catalogue data and the views built from it: EPG entries of albums and episodes, channel
 * lists, keyword search, pages with cards and items.
 */
final class Catalogue {
    /** Relative path of the data file from the project root. */
    static final String DATA_PATH = "stubs/server-data/catalogue.json";

    final JSONObject root;
    /** Base of the image URLs, e.g. "http://127.0.0.1:18090/". */
    private final String base;

    Catalogue(JSONObject root, String base) {
        this.root = root;
        this.base = base;
    }

    /**
     * Reads the data file: the system property "content.catalogue" if set, else DATA_PATH looked up
     * from the working directory and its parents, else the class-path resource
     * "/server-data/catalogue.json".
     */
    static JSONObject load() throws IOException {
        String prop = System.getProperty("content.catalogue");
        if (prop != null) {
            return parse(new FileInputStream(prop));
        }
        File f = file(DATA_PATH);
        if (f != null) {
            return parse(new FileInputStream(f));
        }
        InputStream in = Catalogue.class.getResourceAsStream("/server-data/catalogue.json");
        if (in == null) {
            throw new IOException("catalogue not found: " + DATA_PATH);
        }
        return parse(in);
    }

    /** The file at a path relative to the working directory or the nearest of its parents, or null. */
    static File file(String path) {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, path);
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private static JSONObject parse(InputStream in) throws IOException {
        try {
            return JSON.parseObject(ContentServer.read(in), Feature.OrderedField);
        } finally {
            in.close();
        }
    }

    JSONArray list(String key) {
        JSONArray a = root.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    /** The entry of list key whose field has the value (compared as strings), or null. */
    JSONObject find(String key, String field, String value) {
        for (JSONObject o : list(key).toJavaList(JSONObject.class)) {
            if (String.valueOf(o.get(field)).equals(value)) {
                return o;
            }
        }
        return null;
    }

    List<JSONObject> albums() {
        return list("albums").toJavaList(JSONObject.class);
    }

    JSONObject album(String id) {
        return find("albums", "qipuId", id);
    }

    /** The album holding the episode with this id, or null. */
    JSONObject albumOfEpisode(String id) {
        for (JSONObject a : albums()) {
            if (episode(a, id) != null) {
                return a;
            }
        }
        return null;
    }

    static JSONObject episode(JSONObject album, String id) {
        for (JSONObject e : album.getJSONArray("episodes").toJavaList(JSONObject.class)) {
            if (e.getString("qipuId").equals(id)) {
                return e;
            }
        }
        return null;
    }

    String chnName(int chnId) {
        JSONObject c = find("channels", "chnId", String.valueOf(chnId));
        return c == null ? "" : c.getString("chnName");
    }

    /** Names of the album's people, comma separated. */
    String people(JSONObject album) {
        StringBuilder sb = new StringBuilder();
        for (Object id : album.getJSONArray("people")) {
            JSONObject p = find("people", "id", String.valueOf(id));
            if (p != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(p.getString("name"));
            }
        }
        return sb.toString();
    }

    /** URL of a generated picture of the given size for an entry. */
    String pic(String id, int w, int h) {
        return base + "img/" + id + "_" + w + "_" + h + ".png";
    }

    /** The EPG entry of an album (type ALBUM). */
    JSONObject albumEpg(JSONObject a) {
        JSONArray eps = a.getJSONArray("episodes");
        String id = a.getString("qipuId");
        int len = 0;
        for (JSONObject e : eps.toJavaList(JSONObject.class)) {
            len += e.getIntValue("len");
        }
        return epg(a, id, a.getString("name"), "ALBUM", len)
                .fluentPut("tvQid", eps.getJSONObject(0).getString("qipuId"))
                .fluentPut("count", eps.size()).fluentPut("total", eps.size())
                .fluentPut("isSeries", eps.size() > 1 ? 1 : 0);
    }

    /** The EPG entry of episode number index (0-based) of an album (type VIDEO). */
    JSONObject episodeEpg(JSONObject a, int index) {
        JSONObject e = a.getJSONArray("episodes").getJSONObject(index);
        String id = e.getString("qipuId");
        return epg(a, id, e.getString("name"), "VIDEO", e.getIntValue("len"))
                .fluentPut("tvQid", id).fluentPut("order", index + 1)
                .fluentPut("isSeries", a.getJSONArray("episodes").size() > 1 ? 1 : 0);
    }

    /** The EPG entry of an album or episode id, or null. */
    JSONObject epgOf(String id) {
        JSONObject a = album(id);
        if (a != null) {
            return albumEpg(a);
        }
        a = albumOfEpisode(id);
        return a == null ? null : episodeEpg(a, a.getJSONArray("episodes").indexOf(episode(a, id)));
    }

    /** The fields an album and its episodes share; a live album's "live" fields (flag, times, programme source) too. */
    private JSONObject epg(JSONObject a, String id, String name, String type, int len) {
        int chnId = a.getIntValue("chnId");
        int vip = a.getIntValue("vip");
        // The album's pay mark (a picture id), for the album and its episodes alike.
        String mark = a.containsKey("payMark") ? pic(a.getString("payMark"), 72, 36) : null;
        return new JSONObject(true).fluentPut("qipuId", id).fluentPut("albumId", a.getString("qipuId"))
                .fluentPut("name", name).fluentPut("shortName", name).fluentPut("type", type)
                .fluentPut("chnId", chnId).fluentPut("chnName", chnName(chnId))
                .fluentPut("albumPic", pic(id, 480, 270)).fluentPut("resPic", pic(id, 480, 270))
                .fluentPut("posterPic", pic(id, 260, 360)).fluentPut("desc", a.getString("desc"))
                .fluentPut("focus", a.getString("desc")).fluentPut("score", a.getString("score"))
                .fluentPut("len", len).fluentPut("contentType", 1).fluentPut("mainActor", people(a))
                .fluentPut("kvPairs", new JSONObject(true).fluentPut("year", a.getString("year"))
                        .fluentPut("tags", a.getString("tags")))
                .fluentPut("vipInfo", new JSONObject(true).fluentPut("isVip", vip)
                        .fluentPut("isTvod", a.getIntValue("isTvod")).fluentPut("isCoupon", a.getIntValue("isCoupon")).fluentPut("isPkg", 0)
                        .fluentPut("payMarkUrl", mark).fluentPut("epPayMarkUrl", mark))
                .fluentPutAll(a.containsKey("live") ? a.getJSONObject("live") : new JSONObject());
    }

    /** True when the keyword is found in the album's name, tags, people or channel name. */
    boolean matches(JSONObject a, String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        String text = a.getString("name") + "|" + a.getString("tags") + "|" + people(a) + "|"
                + chnName(a.getIntValue("chnId"));
        return !k.isEmpty() && text.toLowerCase(Locale.ROOT).contains(k);
    }

    /**
     * Albums of a channel; all albums for an empty, "0" or negative channel id; the VIP albums for the
     * channel of the VIP tab.
     */
    boolean inChannel(JSONObject a, String chnId) {
        JSONObject vipTab = find("tabs", "isVipTab", "1");
        return chnId == null || chnId.isEmpty() || chnId.startsWith("-") || "0".equals(chnId)
                || "null".equals(chnId) || a.getString("chnId").equals(chnId)
                || vipTab != null && vipTab.getString("chnId").equals(chnId) && a.getIntValue("vip") == 1;
    }

    /** The albums named by a list of ids, in that order. */
    List<JSONObject> albumsOf(JSONArray ids) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object id : ids) {
            JSONObject a = album(String.valueOf(id));
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    /** Entries of a list from a 1-based position (0 or less counts as 1), at most num of them. */
    static <T> List<T> slice(List<T> all, int pos, int num) {
        int from = Math.min(Math.max(pos, 1) - 1, all.size());
        return num <= 0 ? Collections.<T>emptyList() : all.subList(from, (int) Math.min(all.size(), (long) from + num));
    }

    /** EPG entries of the albums. */
    JSONArray epgs(List<JSONObject> albums) {
        JSONArray out = new JSONArray();
        for (JSONObject a : albums) {
            out.add(albumEpg(a));
        }
        return out;
    }

    /** The albums a page card shows: its ids, a channel, a resource, or the VIP albums. */
    List<JSONObject> cardAlbums(JSONObject card) {
        if (card.containsKey("albums")) {
            return albumsOf(card.getJSONArray("albums"));
        }
        if (card.containsKey("resId")) {
            JSONObject res = find("resources", "resId", card.getString("resId"));
            return res == null ? new ArrayList<JSONObject>() : albumsOf(res.getJSONArray("albums"));
        }
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject a : albums()) {
            if (card.containsKey("chnId") ? inChannel(a, card.getString("chnId"))
                    : a.getIntValue("vip") == card.getIntValue("vip")) {
                out.add(a);
            }
        }
        return out;
    }

    /**
     * A page card with one row of items (standard, or of the card's itemType), items pos..pos+num-1
     * (1-based) of its albums.
     */
    JSONObject card(JSONObject c, int pos, int num) {
        JSONArray items = new JSONArray();
        // A card that lists tiles of its own (the login tile) shows those instead of albums, unless
        // it also names albums (the small window's sources, of the card's "itemType").
        boolean albums = !c.containsKey("tiles") || c.containsKey("albums");
        for (JSONObject a : albums ? slice(cardAlbums(c), pos, num) : new ArrayList<JSONObject>()) {
            JSONObject epg = albumEpg(a);
            JSONArray show = new JSONArray();
            show.add(new JSONObject(true).fluentPut("id", "ID_TITLE").fluentPut("text", a.getString("name")));
            show.add(new JSONObject(true).fluentPut("id", "ID_IMAGE").fluentPut("value", epg.getString("posterPic")));
            items.add(new JSONObject(true).fluentPut("id", c.getIntValue("id") * 100 + items.size())
                    .fluentPut("type", c.containsKey("itemType") ? c.getIntValue("itemType") : 201).fluentPut("style", "standard").fluentPut("w", 260).fluentPut("h", 360).fluentPut("scale", 1.1)
                    .fluentPut("show", show).fluentPut("data_type", "standard").fluentPut("data", epg)
                    .fluentPut("action", new JSONObject(true).fluentPut("scheme", "detail").fluentPut("host", "action").fluentPut("path", "album_detail")
                            .fluentPut("query", new JSONObject(true).fluentPut("qipuId", a.getString("qipuId"))
                                    .fluentPut("chnId", a.getIntValue("chnId")))));
        }
        for (JSONObject t : c.containsKey("tiles") ? c.getJSONArray("tiles").toJavaList(JSONObject.class) : new ArrayList<JSONObject>()) {
            items.add(new JSONObject(true).fluentPut("id", c.getIntValue("id") * 100 + items.size()).fluentPut("type", t.getIntValue("type"))
                    .fluentPut("style", t.getString("style")).fluentPut("show", t.getJSONArray("show")).fluentPut("w", 1200).fluentPut("h", 160).fluentPut("data", t.getJSONObject("data"))
                    .fluentPut("action", new JSONObject(true).fluentPut("scheme", "detail").fluentPut("host", "action").fluentPut("path", t.getString("path"))));
        }
        JSONArray rows = new JSONArray();
        rows.add(new JSONObject().fluentPut("items", items));
        // A tab-group card carries one sub-card per header tab.
        JSONArray subcards = new JSONArray();
        for (JSONObject sub : c.containsKey("subcards") ? c.getJSONArray("subcards").toJavaList(JSONObject.class) : new ArrayList<JSONObject>()) {
            subcards.add(card(sub, 1, Integer.MAX_VALUE));
        }
        return new JSONObject(true).fluentPut("subcards", subcards.isEmpty() ? null : subcards).fluentPut("id", c.getIntValue("id")).fluentPut("type", c.getIntValue("type"))
                .fluentPut("title", c.getString("title")).fluentPut("name", c.getString("title"))
                .fluentPut("source", c.containsKey("source") ? c.getString("source") : "server").fluentPut("resource_id", c.getIntValue("id"))
                .fluentPut("header", new JSONObject(true).fluentPut("h", 60).fluentPut("title_size", 30))
                .fluentPut("body", new JSONObject(true).fluentPut("h", 380)).fluentPut("rows", rows);
    }
}
