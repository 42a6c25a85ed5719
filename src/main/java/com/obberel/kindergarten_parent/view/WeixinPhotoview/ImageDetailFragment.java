/*
 * Shows one image from a URL in a zoomable view and lets the user save it to a per-user photo
 * folder. newInstance stores the URL in the arguments bundle, and onCreate reads it back.
 * onCreateView builds the view and attaches the zoom helper, and onActivityCreated then starts the
 * bitmap load, so the helper already exists when the load callback calls update. Tapping the photo
 * closes the host activity. The download button skips the network when the target file is already
 * on disk.
 */
package com.obberel.kindergarten_parent.view.WeixinPhotoview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.tools.FileUtil;
import com.obberel.kindergarten_parent.tools.MsgTipManager;
import com.obberel.kindergarten_parent.tools.MyBitmapUtils;
import com.obberel.kindergarten_parent.tools.SharePreferenceUtil;
import com.obberel.kindergarten_parent.view.photoview.PhotoViewAttacher;

import java.io.File;

/**
 *负责展示和缩放内容==》图像
 */
public class ImageDetailFragment extends Fragment {

	/**
	 * Read from the "url" argument in onCreate; null when the fragment was created without
	 * arguments.
	 */
	private String mImageUrl;
	private ImageView mImageView;
	/**
	 * Adds zoom and tap handling to mImageView; the load callback calls update() on it right after
	 * the bitmap is set.
	 */
	private PhotoViewAttacher mAttacher;

	private ImageView iv_download;

	private ProgressBar progressBar;

	/**
	 * 创建一个新的实例
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		// The key "url" must match the one read back in onCreate.
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		iv_download=(ImageView)v.findViewById(R.id.iv_download);
		mAttacher = new PhotoViewAttacher(mImageView);

		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				// A tap on the picture finishes the whole host activity, not only this fragment.
				getActivity().finish();
			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		iv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				download(mImageUrl);
			}
		});
		return v;
	}

	/**
	 * 下载图片
	 */
	private HttpHandler download(String mImageUrl) {
		// Stays null when the file already exists, so the caller gets null in that case.
		HttpHandler<File> handler = null;
		String filename= FileUtil.getNameFromUrl(mImageUrl);
		// The path is the current user's photo root plus the file name taken from the URL. The
		// same path serves both as the existence check and as the download destination.
		String filepath=FileUtil.getFilePhotoRootPath(SharePreferenceUtil.getUserDate(getContext()).getUsername()).getPath()+FileUtil.separator+filename;

		// An existing file is not fetched again; the user is only told where it is stored.
		if (FileUtil.fileIsExists(filepath)){
			MsgTipManager.show(getContext(), 2, "图片已下载",1000, new MsgTipManager.OnEndLitener() {
				@Override
				public void mOnEndLitener() {
				}
			});
			Toast.makeText(getContext(),"保存位置："+filepath,Toast.LENGTH_LONG).show();
			return handler;
		}else {
			MsgTipManager.show(getContext(), 3, "下载中...");
			HttpUtils httpUtils = new HttpUtils();
			// The waiting tip shown just above must be closed in both the success and failure
			// callbacks before the result tip is shown.
			handler=httpUtils.download(mImageUrl, filepath, true, true, new RequestCallBack<File>() {
//				普通下载下载完了，大文件支持断点，调用closeTip()，关闭waiting状态的提示。
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					MsgTipManager.closeTip();
					MsgTipManager.show(getContext(), 0, "下载成功", 1000, new MsgTipManager.OnEndLitener() {
						@Override
						public void mOnEndLitener() {
							MsgTipManager.closeTip();
						}
					});
					// The file is added to the gallery only after a successful download.
					FileUtil.saveImageToGallery(getContext(),filepath);
				}

				@Override
				public void onFailure(HttpException e, String s) {
					MsgTipManager.closeTip();
					MsgTipManager.show(getContext(), 2, "下载失败", 1000, new MsgTipManager.OnEndLitener() {
						@Override
						public void mOnEndLitener() {
							MsgTipManager.closeTip();
						}
					});
				}
			});
			httpUtils.configRequestThreadPoolSize(5);
		}
		return handler;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loads mImageUrl through the shared bitmap helper. The progress bar is shown when loading
		// starts and hidden on both success and failure.
		MyBitmapUtils.instance(getActivity()).display(mImageView, mImageUrl, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
										BitmapDisplayConfig config, BitmapLoadFrom from) {
				container.setImageBitmap(bitmap);
				progressBar.setVisibility(View.GONE);
				// Refreshes the zoom helper after the new bitmap is in place.
				mAttacher.update();
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig config) {
				progressBar.setVisibility(View.VISIBLE);
			}
		});
	}
}
