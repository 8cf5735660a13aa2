/*
 * Writes the item-style file (res/raw/itemstyle_v1) from itemstyle_v1.json with the flatbuffers
 * builder and the Flat* classes of itemstyle.fbs:
 *   java -cp target/classes:<fastjson jar>:<flatbuffers-java jar> tools/itemstyle/ItemStyleWriter.java \
 *        tools/itemstyle/itemstyle_v1.json src/main/res/raw/itemstyle_v1
 * JSON: {styleType: [{id, type (img|txt|bg), zOrder, style: {FlatStyle field: value}}]}.
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.flatbuffers.FlatBufferBuilder;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatItemData;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatItemTemplet;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatItemTempletList;
import com.norlelor.video.lib.share.flatbuffer.Model.itemstyle.FlatStyle;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts a JSON file of item styles into a flatbuffer binary written to a second path. The
 * JSON's top-level keys are style types, each holding an array of blocks. item turns one block
 * into a FlatItemData table wrapping a FlatStyle table. main collects each type's items into a
 * FlatItemTemplet and the templets into one finished FlatItemTempletList. All tables share one
 * FlatBufferBuilder, so every string and vector is created before the table that refers to it is
 * started.
 */
public class ItemStyleWriter {
    public static void main(String[] args) throws Exception {
        // args[0] is the JSON input and args[1] the output file; the JSON is read as UTF-8.
        JSONObject styles = JSON.parseObject(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        FlatBufferBuilder b = new FlatBufferBuilder(1024);
        List<Integer> templets = new ArrayList<Integer>();
        for (String styleType : styles.keySet()) {
            JSONArray blocks = styles.getJSONArray(styleType);
            int[] items = new int[blocks.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = item(b, blocks.getJSONObject(i));
            }
            // The name string and items vector are built after the items and before
            // startFlatItemTemplet, since the builder cannot create objects while a table is open.
            int name = b.createString(styleType);
            int list = FlatItemTemplet.createStyleListVector(b, items);
            FlatItemTemplet.startFlatItemTemplet(b);
            FlatItemTemplet.addStyleType(b, name);
            FlatItemTemplet.addStyleList(b, list);
            templets.add(FlatItemTemplet.endFlatItemTemplet(b));
        }
        // The vector creator takes an int[] of offsets, so the Integer list is copied out.
        int[] all = new int[templets.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = templets.get(i);
        }
        int list = FlatItemTempletList.createItemStyleListVector(b, all);
        FlatItemTempletList.startFlatItemTempletList(b);
        FlatItemTempletList.addItemStyleList(b, list);
        FlatItemTempletList.finishFlatItemTempletListBuffer(b, FlatItemTempletList.endFlatItemTempletList(b));
        // After finishing, the data buffer runs from the root to the end, so remaining() is the
        // whole file length.
        ByteBuffer out = b.dataBuffer();
        byte[] bytes = new byte[out.remaining()];
        out.get(bytes);
        Files.write(Paths.get(args[1]), bytes);
    }

    /** One block: its strings first (the builder wants them before the table), then its fields. */
    private static int item(FlatBufferBuilder b, JSONObject block) throws Exception {
        // String values are turned into offsets up front, because createString cannot run once
        // startFlatStyle has opened the table.
        JSONObject style = block.getJSONObject("style");
        Map<String, Integer> strings = new java.util.HashMap<String, Integer>();
        for (String key : style.keySet()) {
            if (style.get(key) instanceof String) {
                strings.put(key, b.createString(style.getString(key)));
            }
        }
        FlatStyle.startFlatStyle(b);
        for (String key : style.keySet()) {
            // A key such as "textSize" becomes "addTextSize"; a key with no matching static adder
            // is skipped without error.
            String adder = "add" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            for (Method m : FlatStyle.class.getMethods()) {
                if (!m.getName().equals(adder)) {
                    continue;
                }
                // Index 1 is the value parameter after the builder; short and float read the JSON
                // number, any other type takes the string offset made above.
                Class<?> type = m.getParameterTypes()[1];
                Object value = type == short.class ? (Object) style.getShort(key)
                        : type == float.class ? (Object) style.getFloat(key) : strings.get(key);
                m.invoke(null, b, value);
            }
        }
        int styleOffset = FlatStyle.endFlatStyle(b);
        // These strings come after endFlatStyle has closed that table and before FlatItemData is
        // opened.
        int id = b.createString(block.getString("id"));
        int type = b.createString(block.getString("type"));
        FlatItemData.startFlatItemData(b);
        FlatItemData.addId(b, id);
        FlatItemData.addStyle(b, styleOffset);
        FlatItemData.addType(b, type);
        // fastjson's getShortValue yields 0 when zOrder is absent.
        FlatItemData.addZOrder(b, block.getShortValue("zOrder"));
        return FlatItemData.endFlatItemData(b);
    }
}
