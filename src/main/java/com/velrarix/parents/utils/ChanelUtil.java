/*
 * Turns a channel name into an integer id through two parallel constant interfaces, one holding
 * names and one holding ids, with the switch in getChanelId pairing each name with its id.
 */
package com.velrarix.parents.utils;

/**
 * Maps a channel name string to its numeric channel id. Any unknown name falls back to velrarix
 * (100).
 */
public class ChanelUtil {


    /**
     * Each value equals its own field name. Interface fields are implicitly public static final
     * constants, which is what lets getChanelId use them as switch case labels.
     */
    public  interface ChanelString{
        /**
         * _360 and _91 carry a leading underscore because a Java identifier cannot start with a
         * digit; the string values keep the underscore too, so the input must include it.
         */
        String _360 = "_360";
        String tengxun= "tengxun";
        String baidu= "baidu";
        String wandoujia = "wandoujia";
        String xiaomi = "xiaomi";
        String anzhuo = "anzhuo";
        String _91 = "_91";
        String taobao = "taobao";
        String lenovo = "lenovo";
        String oppo = "oppo";
        String ucpp = "ucpp";
        String amazon = "amazon";
        String google = "google";
        String jifeng = "jifeng";
        String yingyonghui = "yingyonghui";
        String mumayi = "mumayi";
        String wangyi = "wangyi";
        String Nduo = "Nduo";
        String sohu = "sohu";
        String meizu = "meizu";
        String MM = "MM";
        String WO  = "WO";
        String huawei  = "huawei";
        String youyi = "youyi";
        String sougou = "sougou";
        String velrarix = "velrarix";
    }
    /**
     * Ids 1 to 25 pair with the same-named ChanelString entries, and velrarix sits apart at 100. A
     * new channel needs an entry in both interfaces and a case in getChanelId, or it maps to 100.
     */
    public  interface ChanelInt{
        /**
         * No two channels share an id, so a returned id identifies one channel; the gap between 25
         * and 100 keeps the fallback apart from the listed channels.
         */
        int _360 = 1;
        int tengxun= 2;
        int baidu= 3;
        int wandoujia = 4;
        int xiaomi = 5;
        int anzhuo = 6;
        int _91 = 7;
        int taobao = 8;
        int lenovo = 9;
        int oppo = 10;
        int ucpp = 11;
        int amazon = 12;
        int google = 13;
        int jifeng = 14;
        int yingyonghui = 15;
        int mumayi = 16;
        int wangyi = 17;
        int Nduo = 18;
        int sohu = 19;
        int meizu = 20;
        int MM = 21;
        int WO  = 22;
        int huawei  = 23;
        int youyi = 24;
        int sougou = 25;
        int velrarix = 100;
    }
    /**
     * A null argument throws NullPointerException, because switching on a null String fails before
     * any case is compared.
     */
    public static int getChanelId(String chanelString) {
        // Holds the fallback id; every case and the default overwrite it before the return.
        int chanelID = ChanelInt.velrarix;
        switch (chanelString){
            // Each case copies the same-named ChanelInt constant, so "_360" yields 1 and "sougou"
            // yields 25; a mismatched pair here would return a wrong id without any error.
            case ChanelString._360:
                chanelID=ChanelInt._360;
                break;
            case ChanelString.tengxun:
                chanelID = ChanelInt.tengxun;
                break;
            case ChanelString.baidu:
                chanelID = ChanelInt.baidu;
                break;
            case ChanelString.wandoujia:
                chanelID = ChanelInt.wandoujia;
                break;
            case ChanelString.xiaomi:
                chanelID = ChanelInt.xiaomi;
                break;
            case ChanelString.anzhuo:
                chanelID = ChanelInt.anzhuo;
                break;
            case ChanelString._91:
                chanelID = ChanelInt._91;
                break;
            case ChanelString.taobao:
                chanelID = ChanelInt.taobao;
                break;
            case ChanelString.lenovo:
                chanelID = ChanelInt.lenovo;
                break;
            case ChanelString.oppo:
                chanelID = ChanelInt.oppo;
                break;
            case ChanelString.ucpp:
                chanelID = ChanelInt.ucpp;
                break;
            case ChanelString.amazon:
                chanelID = ChanelInt.amazon;
                break;
            case ChanelString.google:
                chanelID = ChanelInt.google;
                break;
            case ChanelString.jifeng:
                chanelID = ChanelInt.jifeng;
                break;
            case ChanelString.yingyonghui:
                chanelID = ChanelInt.yingyonghui;
                break;
            case ChanelString.mumayi:
                chanelID = ChanelInt.mumayi;
                break;
            case ChanelString.wangyi:
                chanelID = ChanelInt.wangyi;
                break;
            case ChanelString.Nduo:
                chanelID = ChanelInt.Nduo;
                break;
            case ChanelString.sohu:
                chanelID = ChanelInt.sohu;
                break;
            case ChanelString.meizu:
                chanelID = ChanelInt.meizu;
                break;
            case ChanelString.MM:
                chanelID = ChanelInt.MM;
                break;
            case ChanelString.WO:
                chanelID = ChanelInt.WO;
                break;
            case ChanelString.huawei:
                chanelID = ChanelInt.huawei;
                break;
            case ChanelString.youyi:
                chanelID = ChanelInt.youyi;
                break;
            case ChanelString.sougou:
                chanelID = ChanelInt.sougou;
                break;
            // This case gives the same result as default; it only marks velrarix as a known name.
            case ChanelString.velrarix:
                chanelID = ChanelInt.velrarix;
                break;
            // Matching is exact and case-sensitive, so "XIAOMI" or the empty string lands here and
            // returns 100 rather than 5.
            default:
                chanelID = ChanelInt.velrarix;
                break;

        }
        return chanelID;
    }
}
