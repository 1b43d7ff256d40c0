/*
 * Turns a Base64-encoded image string into a Bitmap sized for the device. The bytes are decoded,
 * the decoded width and height are converted from points to device pixels, and a scaled copy is
 * returned. Any failure is logged and gives null.
 */
package com.fr.android.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fr.android.core.utils.AppManager;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;

public class IFImageTools {
	private static final int SAMPLE_SIZE = 6;

	public static Bitmap createBitmapWithString(String image64String) {
		Bitmap b = null;
		// Input that IFStringUtils reports as empty returns null without decoding.
		if (!IFStringUtils.isEmpty(image64String)) {
			try {
				byte[] image = Base64.decode(image64String, Base64.DEFAULT);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = SAMPLE_SIZE;
				Bitmap temp = BitmapFactory.decodeByteArray(image, 0,
						image.length);
				if (temp == null) {
					IFLogger.error("error in IFImageHelper, invalid image data");
					return null;
				}

				//将图片尺寸换算为设备像素
				int width = IFDeviceUtils.point2MobilePix(AppManager.getInstance().getApplicationContext(), temp.getWidth() );
				int height = IFDeviceUtils.point2MobilePix(AppManager.getInstance().getApplicationContext(), temp.getHeight());
				b = Bitmap.createScaledBitmap(temp, width, height, true);
				// createScaledBitmap can hand back the same object when the size is unchanged, so
				// the source is recycled only when a new bitmap was made.
				if(b != temp){
					temp.recycle();
				}
			} catch (OutOfMemoryError e) {
				IFLogger.error("error in IFImageHelper, Image is too Big");
			} catch (Exception e) {
				IFLogger.error("error in IFImageHelper, " + e.getMessage());
			}
		}
		return b;
	}
}
