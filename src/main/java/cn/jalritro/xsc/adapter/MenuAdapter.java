/*
 * Shows a fixed menu of icon-and-text rows and turns a tap on a row into an action chosen by its
 * position: rows 0 to 2 open other activities, and row 3 starts the camera for a photo to share.
 * Sharing happens in two steps. takePicture sets needShare and asks the camera to write to
 * filePicture. The host must later call isOpenShare, which opens the share chooser only once that
 * file exists.
 */
package cn.jalritro.xsc.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalritro.xsc.CalibAndConfigActivity;
import cn.jalritro.xsc.ManagerPointerActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.SettingActivity;

import java.io.File;
import java.util.List;

public class MenuAdapter extends BaseAdapter
{

	/**
	 * 用来承载菜单数据
	 *  */
	public static class MenuTextPicture
	{
		public int resPictureId;
		
		public String menuText;
		
		public MenuTextPicture(int resPictureId, String menuText)
		{
			super();
			this.resPictureId = resPictureId;
			this.menuText = menuText;
		}
	}
	
	/**
	 * Row holder kept in the row view's tag, so a recycled row reuses its views without looking
	 * them up again.
	 */
	public class MyTag
	{
		public ImageView imageView;
		
		public TextView textView;
	}
	
	List<MenuTextPicture> listM;
	
	Context context;
	
	private boolean needShare = false;
	
	File filePicture = null;
	
	public MenuAdapter(List<MenuTextPicture> listM, Context context)
	{
		super();
		this.listM = listM;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return listM.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listM.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final MenuTextPicture mtp = listM.get(position);
		final MyTag tag;
		if (convertView == null) 
		{
			tag = new MyTag();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_menu_adapter, null);
			tag.textView = (TextView) convertView.findViewById(R.id.menu_text);
			tag.imageView = (ImageView) convertView.findViewById(R.id.menu_image);
			convertView.setTag(tag);
		}else 
		{
			tag = (MyTag) convertView.getTag();
		}
		tag.imageView.setImageResource(mtp.resPictureId);
		tag.textView.setText(mtp.menuText);
		
		// The listener is replaced on every call, so a recycled row acts on its current position;
		// positions above 3 do nothing.
		convertView.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				switch (position)
				{
				case 3:                                      //点击【分享】
					
					needShare = true;
					
					takePicture();
					
					break;
				case 0:                                      //点击【管理标记】
					
					Intent intent = new Intent(context, ManagerPointerActivity.class);
					context.startActivity(intent);
					break;
					
				case 1:
					
					Intent intent1 = new Intent(context, SettingActivity.class);
					context.startActivity(intent1);
					
					break;
					
				case 2:
					
					Intent intent2 = new Intent(context, CalibAndConfigActivity.class);
					context.startActivity(intent2);
					
					break;
				}
			}
		});
		
		return convertView;
	}
	
	private void takePicture()
	{
		try
		{
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try
			{
				filePicture = new File(Environment.getExternalStorageDirectory(), "camera.jpg");
			}catch (Exception e)
			{
				filePicture = new File("/pictrue/camera.jpg");
			}
			// An existing camera.jpg is deleted here, so the file exists again only once the
			// camera has written a new photo, which is what isOpenShare checks.
			if (filePicture.exists()) 
			{
				filePicture.delete();
			}
			
			Uri uri = Uri.fromFile(filePicture);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, 
					uri);
			context.startActivity(intent);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		} 
	}
	
	private void shareMsg(String activityTitle, String msgTitle)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpg");
		Uri u = Uri.fromFile(filePicture);        //把照片的Uri发送过去
		intent.putExtra(Intent.EXTRA_STREAM, u);
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}
	
	public void isOpenShare()
	{
		// needShare stays true after a cancelled capture, so the chooser opens on the first call
		// that finds the photo; the flag is then cleared so later calls do not share it again.
		if (filePicture != null && filePicture.exists() && needShare) 
		{
			shareMsg(context.getString(R.string.fast_share), "Great!");
			
			needShare = false;
		}
	}
}
