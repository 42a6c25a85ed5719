/* Stand-in for the pinyin helper the A-Z list calls: hands on to the served com.github.stuxuhai:jpinyin. */
package opensource.jpinyin;

import com.github.stuxuhai.jpinyin.PinyinException;

public final class PinyinHelper {
    private PinyinHelper() {
    }

    /** The first letter of each character's pinyin ("李小明" gives "lxm"); other characters stay as they are. */
    public static String getShortPinyin(String str) {
        try {
            return com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(str);
        } catch (PinyinException e) {
            return str;
        }
    }
}
