/*
 * Loads images, text and XML from resources on the classpath under a fixed prefix or from the
 * app's assets. Image lookups build paths with getFullName and keep decoded results in two static
 * LruCache instances keyed by the bare file name, so a repeat request skips the stream read. The
 * other helpers read a stream fully and close it, printing failures and returning null or nothing
 * instead of throwing.
 */
package com.sdk.magic.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ResourceUtil {
	
	/**
	 * The leading slash makes Class.getResourceAsStream resolve the path from the classpath root
	 * rather than relative to this class's package.
	 */
	public static final String DEFAULT_RESOURCE_PACKAGE = "/assets/magic/";
	
	/**
	 * sizeOf is not overridden, so these limits count entries: up to 2048 bitmaps and 1024
	 * drawables before the least recently used one is evicted.
	 */
	private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(2 * 1024);
	private static LruCache<String, Drawable> drawableCache = new LruCache<String, Drawable>(1 * 1024);

	/**
	 * Always decodes with the .png extension; a failed decode leaves the cache unchanged, so the
	 * next call tries the read again.
	 */
	public static Bitmap getBitmapFromCache(String fileName) {
		Bitmap bitmap = bitmapCache.get(fileName);
		if (bitmap == null) {
			bitmap = getBitmap(fileName, ".png");
			if (bitmap != null) bitmapCache.put(fileName, bitmap);
		}

		return bitmap;
	}

	public static Bitmap getBitmap(String fileName) {
		return getBitmapFromCache(fileName);
    }
	
    public static Bitmap getBitmap(String fileName, String extParam) {
    	InputStream in = ResourceUtil.class.getResourceAsStream(getFullName(fileName, extParam));
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		FileUtil.closeIO(in);
		return bitmap;
    }
    
    public static Drawable getDrawable(String fileName) {
    	return getDrawable(fileName, ".png");
    }
    
    public static Drawable getDrawable(String fileName, String extParam) {
    	Drawable drawable = drawableCache.get(fileName);
    	if (drawable == null) {
    		InputStream is = ResourceUtil.class.getResourceAsStream(getFullName(fileName, extParam));
    		drawable = Drawable.createFromResourceStream(null, null, is,  null);
    		FileUtil.closeIO(is);
    		if (drawable != null) drawableCache.put(fileName, drawable);
    	}
    	
    	return drawable;
    }
    
    /**
     * Same path as getDrawable but bypasses the cache, so each call returns a newly decoded
     * drawable and nothing is stored.
     */
    public static Drawable getDrawableNoCache(String fileName, String extParam) {
    	InputStream is = ResourceUtil.class.getResourceAsStream(getFullName(fileName, extParam));
    	Drawable drawable = Drawable.createFromResourceStream(null, null, is,  null);
    	FileUtil.closeIO(is);
    	return drawable;
    }

    /**
     * For example "icon" with ".png" gives "/assets/magic/imgs/icon.png".
     */
    private static String getFullName(String fileName, String extParam) {
    	return DEFAULT_RESOURCE_PACKAGE + "imgs/" + fileName + extParam;
    }
    
    /**
     * Unlike the image helpers, the name is used as given, so it must be a full classpath path.
     */
    public static String readStringFromPkg(String assetFileName) {
    	InputStream in = ResourceUtil.class.getResourceAsStream(assetFileName);
    	return FileUtil.inputStream2String(in);
    }
    
    /**
	 * 释放程序包内的文件
	 * @param packageFileName 包内文件名
	 * @param externalFileName 释放到存储卡中的文件名
	 */
	public static void releasePackageFile(String packageFileName, String externalFileName) {
	     InputStream inputStream = null;
	     FileOutputStream fout = null;
	     try	{
	    	 inputStream = ResourceUtil.class.getResourceAsStream(packageFileName);
	    	 // Checking before opening the output means a missing resource creates no external
	    	 // file; the exception is caught below, so the caller gets no signal of failure.
	    	 if (inputStream == null) throw new FileNotFoundException(packageFileName);
	    	 fout = new FileOutputStream(externalFileName);
	    	 
	         int len = -1;
	         byte[] buf = new byte[2048];
	         // Copies in 2048-byte chunks until read returns -1 at end of stream.
	         while ((len = inputStream.read(buf)) != -1)	{
	        	 fout.write(buf,0,len);
	         }
	         fout.flush();  
	     }	catch (Exception e)	{
	         e.printStackTrace();
	     }	finally	{
	         // Each stream is closed in its own try and close errors are swallowed, so one failing
	         // close does not skip the other.
	         if (inputStream	!= null)	{
	             try	{
	            	 inputStream.close();
	             }	catch(Exception ignoreE)	{}
	        }
	        if (fout	!= null)	{
	            try	{
	                fout.close();
	            }	catch(Exception ignoreE)	{}
	        }
	    }
	}
	
	/**
	 * 读取程序包内的文件内容
	 * @param packageFileName 包内文件名
	 * @return  文件内容
	 */
	public static String getStringResouce(String packageFileName) {
	     InputStream inputStream = null;
	     ByteArrayOutputStream outputStream = null;
	     try	{
	    	 inputStream = ResourceUtil.class.getResourceAsStream(packageFileName);
	    	 outputStream = new ByteArrayOutputStream();
	    	 
	         int len = -1;
	         byte[] buf = new byte[2048];
	         // A missing resource leaves inputStream null, so this read throws and the catch
	         // returns null.
	         while ((len = inputStream.read(buf)) != -1) {
	        	 outputStream.write(buf, 0, len);
	         }
	         // Decodes the bytes with the platform default charset.
	         return outputStream.toString();
	     } catch (Exception e) {
	         e.printStackTrace();
	         return null;
	     } finally {
	         if (inputStream != null) {
	             try	{
	            	 inputStream.close();
	             }	catch(Exception ignoreE)   {
	             }
	        }
	        if (null != outputStream) {
	            try	{
	                outputStream.close();
	            }	catch(Exception ignoreE)	{
	            }
	        }
	    }
	}
	
	/**
	 * 解析布局文件<br/>
	 * 
	 * @param context  上下文/Activity
	 * @param fileName 布局文件路径
	 * @return         view
	 */
	@SuppressWarnings("deprecation")
	public static View parseLayout(Context context, String fileName) {
		View v = null;
		try {
			AssetManager am = context.getAssets();
			// openXmlResourceParser reads compiled binary XML from the APK assets, not plain text
			// XML.
			XmlResourceParser res = am.openXmlResourceParser(fileName);
			LayoutInflater inflater = LayoutInflater.from(context);
			// A null root means the view is not attached to a parent and gets no parent layout
			// params; any failure leaves v null.
			v = inflater.inflate(res, null);
			res.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
	
	public static Drawable parseDrawable(Context context, String fileName) {
		Drawable d = null;
		try {
			AssetManager am = context.getAssets();
			XmlResourceParser res = am.openXmlResourceParser(fileName);
			d =  Drawable.createFromXml(context.getResources(), res);
			res.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}
	
}
