/*
 * Lets the user edit a text and send it, with an image decoded from a file path, to the weibo
 * service chosen by the launching intent. Intent extras supply the image path, the starting text
 * and the action, and action picks both the title and the share target. If OauthHelper reports the
 * target as not authenticated, the send button calls ShareUtil's doOA method for that target and
 * the screen stays open. Otherwise it shares with the image and closes.
 */
package com.melrovel.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.utils.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.db.OauthHelper;

public class ShareActivity extends BaseActivity {

	
	EditText editText;
	Bitmap shareBitmap;
	String content = "";
	String title = "";
	int action = -1; // 1 sina 2 tencent
	@Override
	protected void initHandler() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		headLeft.setBackgroundResource(R.drawable.iconback);
		headLeft.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		headRight.setText("发送");
		headRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				content = editText.getText().toString() == null ? content
						: editText.getText().toString();

				if (action == 1) {
					if (!OauthHelper.isAuthenticated(ShareActivity.this,
							SHARE_MEDIA.SINA)) {

						ShareUtil.doOASina(ShareActivity.this,
								ShareUtil.getController(), content,
								shareBitmap);
					} else {
						ShareUtil.share2SinaWithOA(ShareActivity.this, content,
								shareBitmap);
						onBackPressed();
					}

				}

				if (action == 2) {
					if (!OauthHelper.isAuthenticated(ShareActivity.this,
							SHARE_MEDIA.TENCENT)) {

						ShareUtil.doOATencent(ShareActivity.this,
								ShareUtil.getController(), content,
								shareBitmap);
					} else {
						ShareUtil.share2TencentWithOA(ShareActivity.this,
								content, shareBitmap);
						onBackPressed();
					}
				}
			}
		});
		editText = (EditText) findViewById(R.id.et_1);
		getIntentData();
		if (shareBitmap != null) {
			new BitmapDrawable(shareBitmap);
		}
		
		editText.setText(content);
		headCenter.setText(title);
	}

	/**
	 * Bundle.getInt gives 0 when "action" is absent, which leaves the title empty and makes the
	 * send button do nothing. decodeFile returns null when the path cannot be decoded, so
	 * shareBitmap may be null.
	 */
	void getIntentData() {

		String path = getIntent().getExtras().getString("bitmap");
		content = getIntent().getExtras().getString("content");
		action = getIntent().getExtras().getInt("action");

		if (action == 1)
			title = "分享到新浪微博";
		if (action == 2)
			title = "分享到腾讯微博";
		shareBitmap = BitmapFactory.decodeFile(path);
	}

	/**
	 * Recycling releases the decoded bitmap's pixels once the screen is gone; the isRecycled check
	 * stops it from being recycled a second time.
	 */
	protected void onDestroy() {
		super.onDestroy();
		editText=null;
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
			shareBitmap = null;
		}
	}

}
