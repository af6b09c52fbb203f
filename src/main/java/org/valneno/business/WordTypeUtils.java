/*
 * Filters lists of four-character idioms by the pattern of their characters: repeated positions
 * (AABB, ABAB, AABC, ABCC) or antonyms at positions one and three and at two and four. Each filter
 * removes non-matching entries from the caller's list through its iterator and returns that same
 * list, so the list must support removal and is changed in place. Every string must have at least
 * four characters, or charAt throws. The antonym check uses a two-way character map built from fys
 * when the singleton is first requested.
 */
package org.valneno.business;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WordTypeUtils {
    /**
     * Created on the first getInstance call and reused afterwards, so the map is built only once.
     */
    private static WordTypeUtils instance;

    /**
     * Each entry is exactly two opposite characters; entries repeat, and some characters recur
     * across pairs, e.g. 好 in 好坏, 好差 and 好孬.
     */
    private static final String[] fys = { "胖瘦", "香臭", "明暗", "忙闲", "凉暖",
            "来去", "尖钝", "好坏", "轻重", "前后", "左右", "是非", "有无", "老少", "深浅",
            "高低", "快慢", "升降", "入出", "开关", "斜正", "落升", "冷热", "饿饱", "贫富",
            "死活", "穷富", "买卖", "旧新", "细粗", "明暗", "首尾", "始终", "干湿", "俯仰",
            "恩怨", "浮沉", "公私", "偏正", "盈亏", "雅俗", "稀密", "存亡", "松紧", "宽窄",
            "主仆", "加减", "阴阳", "单双", "忠奸", "起落", "攻守", "多少", "晨昏", "睡醒",
            "东西", "南北", "彼此", "方圆", "锐钝", "正反", "内外", "好差", "好孬", "悲喜",
            "繁简", "升降", "动静", "水火", "迎送", "胜败", "输赢", "奇偶", "俭奢", "昼夜",
            "城乡", "真假", "对错", "增减", "软硬", "好坏", "长幼", "粗细", "始终", "早晚",
            "吞吐", "供销", "存兑", "安危", "冷暖", "黑白", "收发", "忙闲", "纵横", "阡陌",
            "往返", "来回", "雌雄", "爱憎", "阴阳", "圆缺", "善恶", "美丑", "敌友", "男女",
            "上下", "长短", "厚薄", "大小", "清浊", "进出", "站卧", "峰谷", "日月", "曲直",
            "强弱", "表里", "是否", "福祸", "动静", "哭笑", "甘苦", "苦甜", "良莠", "实虚",
            "进退", "里外", "生死", "勤懒", "取送", "嫁娶", "奖惩", "今昔", "兴亡", "矛盾",
            "正反", "益害", "繁简", "凹凸", "正误", "海陆", "方圆", "扬弃", "扬避", "问答",
            "古今", "兴废", "兴衰", "稳乱", "文武", "张驰", "优劣", "离合", "正负", "经纬",
            "向背", "咸淡", "接送", "贵贱", "难易", "伸缩", "涨跌", "坐立", "中外", "朝夕",
            "亲疏", "呼吸", "人物", "推拉", "横竖", "子女", "荣辱", "寒暑", "旱涝", "缓急",
            "听说", "尊卑", "同异", "起伏", "先后", "顺逆", "生熟", "得失", "忠奸", "公母",
            "浮沉", "信疑", "日夜", "高矮", "借还", "阴晴", "手足", "本末", "稀稠", "春秋",
            "战和" };
    private HashMap<String, String> map = new HashMap<String, String>();

    public static WordTypeUtils getInstance() {
        if (instance == null) {
            instance = new WordTypeUtils();
        }
        return instance;
    }

    private WordTypeUtils() {
        for (String pair : fys) {
            System.out.println(String.valueOf(pair.charAt(0)));
            // Stored both ways; a later pair overwrites an earlier partner under the same key, so
            // 好 ends up mapped to 坏, its last pair, while 差 and 孬 still map back to 好.
            map.put(String.valueOf(pair.charAt(0)), String.valueOf(pair.charAt(1)));
            map.put(String.valueOf(pair.charAt(1)), String.valueOf(pair.charAt(0)));
        }
    }

    // AABB 型
    public List<String> getWordTypeAABB(List<String> idioms) {
        Iterator<String> it = idioms.iterator();
        while (it.hasNext()) {
            String idiom = it.next();
            // Example: 高高兴兴 stays and 高兴高兴 is removed; four identical characters also pass.
            boolean ok = idiom.charAt(0) == idiom.charAt(1) && idiom.charAt(2) == idiom.charAt(3);
            if (!ok) {
                it.remove();
            }
        }
        return idioms;
    }

    // ABAB 型
    public List<String> getWordTypeABAB(List<String> idioms) {
        Iterator<String> it = idioms.iterator();
        while (it.hasNext()) {
            String idiom = it.next();
            // A and B may be equal, so four identical characters are kept here as well as by the
            // AABB filter.
            boolean ok1 = idiom.charAt(0) == idiom.charAt(2);
            boolean ok2 = idiom.charAt(1) == idiom.charAt(3);
            if (!(ok1 && ok2)) {
                it.remove();
            }
        }
        return idioms;
    }

    // AABC 型
    public List<String> getWordTypeAABC(List<String> idioms) {
        Iterator<String> it = idioms.iterator();
        while (it.hasNext()) {
            String idiom = it.next();
            boolean ok1 = idiom.charAt(0) == idiom.charAt(1);
            // Requiring C and D to differ keeps AABB idioms such as 高高兴兴 out of this result.
            boolean ok2 = idiom.charAt(2) != idiom.charAt(3);
            if (!(ok1 && ok2)) {
                it.remove();
            }
        }
        return idioms;
    }

    // ABCC 型
    public List<String> getWordTypeABCC(List<String> idioms) {
        Iterator<String> it = idioms.iterator();
        while (it.hasNext()) {
            String idiom = it.next();
            // Requiring A and B to differ keeps AABB idioms out; e.g. 喜气洋洋 stays.
            boolean ok1 = idiom.charAt(0) != idiom.charAt(1);
            boolean ok2 = idiom.charAt(2) == idiom.charAt(3);
            if (!(ok1 && ok2)) {
                it.remove();
            }
        }
        return idioms;
    }

    /*
     * 反义型：只保留第一、三字反义且第二、四字反义的成语
     */
    public List<String> getWordTypeABCD(List<String> idioms) {
        Iterator<String> it = idioms.iterator();
        while (it.hasNext()) {
            String idiom = it.next();
            // AC 或 BD 不是反义的直接删除
            boolean ok1 = isFY(String.valueOf(idiom.charAt(0)), String.valueOf(idiom.charAt(2)));
            // For 扬长避短, 扬/避 and 长/短 are both listed pairs, so it is kept.
            boolean ok2 = isFY(String.valueOf(idiom.charAt(1)), String.valueOf(idiom.charAt(3)));
            if (!(ok1 && ok2)) {
                it.remove();
            }
        }
        return idioms;
    }

    private boolean isFY(String str1, String str2) {
        // map.get gives null for a character in no pair and equals(null) is false, so unlisted
        // characters never match; checking both directions still matches a pair whose key was
        // overwritten by a later pair.
        return str2.equals(map.get(str1)) || str1.equals(map.get(str2));
    }

    public static void main(String[] args) {
        List<String> list = new ArrayList<String>();
        list.add("扬长避短");
        // Prints 1, since 扬长避短 passes the antonym filter.
        System.out.print(getInstance().getWordTypeABCD(list).size());
    }

}
