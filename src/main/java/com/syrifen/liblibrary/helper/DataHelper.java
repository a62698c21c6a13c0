/*
 * Loads app configuration from a stored JSON file once per process and serves it as one shared
 * Data object. The first getInstance call reads and parses the file, then builds three page
 * addresses from the product id and the channel meta-data; later calls reuse that result. getData
 * never returns null.
 */
package com.syrifen.liblibrary.helper;

import android.text.TextUtils;

import com.syrifen.liblibrary.utils.GsonUtils;
import com.syrifen.liblibrary.utils.ManifestUtils;
import com.syrifen.liblibrary.utils.file.FileUtils;

import java.io.Serializable;
import java.util.List;

public class DataHelper {
    private static DataHelper instance;
    private Data data;

    private DataHelper(){
        String file = FileUtils.readFileContent("xmkj_data");
        // An empty or missing file leaves data null, and getData then supplies an empty Data.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        data = GsonUtils.fromJson(file, Data.class);
        if (data != null) {
            // Each derived value joins the fixed host, PRODUCT_ID, a folder name and the channel
            // meta-data plus ".html". For example, product "p1" with channel "c2" gives host +
            // "p1/yhxy/c2.html". These values overwrite whatever the file held for the three
            // fields.
            data.XIEYI = "http://p.company.example/"+data.PRODUCT_ID+"/yhxy/" +
                    ManifestUtils.getMetaData("UMENG_CHANNEL") + ".html";
            data.VIPXIEYI = "http://p.company.example/"+data.PRODUCT_ID+"/vip/" +
                    ManifestUtils.getMetaData("UMENG_CHANNEL") + ".html";
            data.ZHEENGCE = "http://p.company.example/"+data.PRODUCT_ID+"/yszc/" +
                    ManifestUtils.getMetaData("UMENG_CHANNEL") + ".html";
        }
    }

    public static DataHelper getInstance(){
        // The lock is taken only while no instance exists, and the inner check keeps two racing
        // threads from both building one.
        if (instance == null) {
            synchronized (DataHelper.class) {
                if (instance == null) {
                    instance = new DataHelper();
                }
            }
        }
        return instance;
    }

    public Data getData() {
        // The empty Data is stored, so every later caller shares and sees changes to the same
        // object.
        if (data == null) {
            data = new Data();
        }
        return data;
    }

    public static class Data implements Serializable{
        public String PRODUCT_ID;
        public String PAY_WX_APPID;
        public String PAY_WX_SECRET;
        public String ICP_APP;
        public String ICP;
        /**
         * Ad blocks absent from the loaded data stay null, as does every field of the empty Data
         * that getData may return.
         */
        public AdData CSJ;
        public AdData GDT;
        public AdData HMS;
        public String UMENG_APPKEY;
        public String XIEYI;
        public String VIPXIEYI;
        public String ZHEENGCE;

        public static class AdData implements Serializable{
            public String SPLASH_ID;
            public String APPID;
            public List<AdsData> BANNER_ID;
            public List<AdsData> REWARD_ID;
            public List<AdsData> SPLASH_IDS;

        }

        public static class AdsData implements Serializable{
            public String AD_ID;
            public String TAG;
        }
    }
}
