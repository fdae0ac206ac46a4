/*
 * Process-wide static state for picking and uploading images, together with bitmap helpers.
 * revitionImageSize decodes a file down-sampled by a power of two. The two
 * withProportionRevitionBitmap overloads crop a file or a Bitmap from its top-left corner to a
 * target aspect ratio. reset() empties the shared lists, nulls the single-value fields and then
 * asks FileUtils to delete its directory.
 */
package com.velrarix.parents.utils.pickimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
    public static int max = 0;
    public static boolean act_bool = true;
    /**
     * Static fields shared by every caller in the process; reset() clears these lists and the
     * fields below.
     */
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<Bitmap> thumbmp = new ArrayList<Bitmap>();
    public static Boolean ischooseBoolean = false;
    public static List<String> drr = new ArrayList<String>();
    public static List<String> upload = new ArrayList<String>();
    public static String uploadone;
    public static Bitmap bitmp;

    public static String path;

    /** 根据Url 获得原图，并且压缩
     * @param path
     * @return
     * @throws java.io.IOException
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions; the stream is then used up, so the second decode
        // opens the file again.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        // Finds the smallest i for which both sides shifted right by i fit in 1024; 4000x3000
        // needs i=2, giving 1000x750. If bounds decoding failed, the -1 sizes pass at once and i
        // stays 0.
        while (true) {
            if ((options.outWidth >> i <= 1024)
                    && (options.outHeight >> i <= 1024)) {
                break;
            }
            i++;
        }
        BufferedInputStream sampleIn = new BufferedInputStream(new FileInputStream(
                new File(path)));
        // 2^i is the power-of-two sample size matching the shift found above.
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap sampledBitmap = BitmapFactory.decodeStream(sampleIn, null,options);
        sampleIn.close();
        // After the full decode, outWidth and outHeight hold the sampled size, not the file's
        // size.
        Log.e("TTTT", "" + options.outWidth);
        Log.e("TTTT", "" + options.outHeight);
        return sampledBitmap;
    }


    /** 图片按比例大小压缩方法
     * @param srcPath （根据路径获取图片并压缩）
     * @return
     */
    public static Bitmap withProportionRevitionBitmap(String srcPath,int nwidth,int nhight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Sample size 1 means the second decode reads the image at full resolution.
        options.inSampleSize = 1;

        // With inJustDecodeBounds set, this returns no pixels and only fills outWidth and
        // outHeight.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);

        int width = options.outWidth;
        int hight = options.outHeight;

        Log.e("原图片的宽", options.outWidth+ "");
        Log.e("原图片的高", options.outHeight+ "");

        Log.e("改变的宽和高", nwidth + "");

        // Every branch below uses strict comparisons, so a side exactly equal to its target
        // matches none of them and the crop stays 100x100.
        int changewith = 100;
        int changehight = 100;

        // Crops from the top-left corner to the nwidth:nhight ratio, keeping the whole width of an
        // image narrower than that ratio and the whole height of any other. For example, 2000x1000
        // with a 4:3 target gives 4*1000/3 = 1333 by 1000.
        if(width> nwidth&& hight> nhight){
            if(width*nhight<hight*nwidth){
                changewith = width;
                changehight = width*nhight/nwidth;
            }else{
                changewith = nwidth*hight/nhight;
                changehight = hight;
            }

        }else if(width< nwidth&& hight> nhight){

            changewith = width;
            changehight = width*nhight/nwidth;
        }else if(width> nwidth&& hight< nhight){
            changewith = nwidth*hight/nhight;
            changehight =hight;
        }else if(width< nwidth&& hight< nhight){
            changewith = width;
            changehight = hight;
        }

        Log.e("改变后的宽", changewith+ "");
        Log.e("改变后的高", changehight+ "");

        // the first decode only read the bounds, so decode the pixels now
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(srcPath, options);

        // Crops from (0,0); the region must lie inside the decoded bitmap.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,changewith,
                changehight);

        return newBitmap;
    }


    /**
     * Bitmap的方式 图片按比例大小压缩方法
     */
    public static Bitmap withProportionRevitionBitmap(Bitmap bitmp,int nwidth,int nhight) {

        // Same crop rules as the file overload, applied to a bitmap that is already in memory, so
        // no decoding is done.
        int width = bitmp.getWidth();
        int hight = bitmp.getHeight();

        Log.e("原图片的宽", width+ "");
        Log.e("原图片的高", hight+ "");

        Log.e("改变的宽和高", nwidth + "");

        int changewith = 100;
        int changehight = 100;

        if (width > nwidth && hight > nhight) {
            if (width * nhight < hight * nwidth) {
                changewith = width;
                changehight = width * nhight / nwidth;
            } else {
                changewith = nwidth * hight / nhight;
                changehight = hight;
            }

        } else if (width < nwidth && hight > nhight) {

            changewith = width;
            changehight = width * nhight / nwidth;
        } else if (width > nwidth && hight < nhight) {
            changewith = nwidth * hight / nhight;
            changehight = hight;
        } else if (width < nwidth && hight < nhight) {
            changewith = width;
            changehight = hight;
        }

        Log.e("改变后的宽", changewith + "");
        Log.e("改变后的高", changehight + "");

        // Returns a new bitmap for the top-left region; the source bitmap is not recycled here.
        Bitmap newBitmap = Bitmap.createBitmap(bitmp, 0, 0, changewith,
                changehight);

        return newBitmap;
    }

    public static void reset(){
        // The fields are reset before deleteDir runs, so an exception from it still leaves the
        // state cleared, and that exception is swallowed.
        Bimp.max = 0;
        Bimp.bmp.clear();
        Bimp.thumbmp.clear();
        Bimp.drr.clear();
        Bimp.upload.clear();
        Bimp.bitmp = null;
        Bimp.path = null;
        Bimp.uploadone = null;
        Bimp.ischooseBoolean = false;
        try{
            FileUtils.deleteDir();
        }catch (Exception e){
            // Do Nothing...
        }

    }
}
