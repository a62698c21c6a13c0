/*
 * Base fragment that hosts the TakePhoto library: it builds one TakePhoto instance on first use,
 * forwards the fragment's create, save-state and activity-result calls to it, and routes runtime
 * permission checks through PermissionManager. After a successful capture, picEnd reads the
 * image's pixel size from the file and passes it to FileUtils.insertMediaFile with the current
 * time.
 */
package com.mitebex.compress.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.syrifen.liblibrary.ui.fmt.BaseFragment;
import com.syrifen.liblibrary.utils.file.FileUtils;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public abstract class TakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
	private static final String TAG = TakePhotoFragment.class.getName();
	private TakePhoto takePhoto;
	private InvokeParam invokeParam;

	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			// TakePhotoInvocationHandler wraps TakePhotoImpl, with this fragment as its
			// InvokeListener so calls pass through invoke below; lazy creation means every
			// lifecycle method uses the same instance.
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
					.bind(new TakePhotoImpl(this, this));
		}
		return takePhoto;
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		// On WAIT, the call is stored so onRequestPermissionsResult can hand it back to the
		// library once the user answers.
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The library gets the saved state before the base onCreate runs.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	protected void picEnd(String path) {
		int width = 0;
		int height = 0;

		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and returns
		// null, so no pixels are loaded.
		try {
			// 创建BitmapFactory.Options对象
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 设置inJustDecodeBounds为true，表示只解码图片的边界信息，不生成Bitmap对象
			options.inJustDecodeBounds = true;
			// 读取本地图片的宽高
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// 设置采样率，这里设置为1，表示不进行采样
			options.inSampleSize = 1;
			// 设置inJustDecodeBounds为false，表示将生成Bitmap对象
			options.inJustDecodeBounds = false;
			// 获取图片的宽度和高度
			width = options.outWidth;
			height = options.outHeight;
			if (bitmap != null) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if reading the size threw, in which case width and height are passed as 0.
		FileUtils.insertMediaFile(mContext, path, System.currentTimeMillis(), width, height, 0L);
	}

	@Override
	public void takeSuccess(TResult result) {
		Log.i(TAG, "takeSuccess\uff1a" + result.getImage().getOriginalPath());
		// The original path is used, not any cropped or compressed copy.
		picEnd(result.getImage().getOriginalPath());
	}

	@Override
	public void takeCancel() {
		Log.i(TAG, getResources().getString(2131624014));
	}

	@Override
	public void takeFail(TResult result, String msg) {
		Log.i(TAG, "takeFail:" + msg);
	}
}
