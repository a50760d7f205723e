/*
 * Feeds image URLs to a gallery as an endlessly repeating strip. It reports Integer.MAX_VALUE
 * items and maps every position onto the URL array with a modulo, so scrolling wraps from the last
 * image back to the first. Each row is a CubeImageView that loads its URL through the single
 * ImageLoader built in the constructor. setImageUrl must be given a non-empty array before the
 * gallery asks for views, since every lookup divides by the array length.
 */
package com.norvoro.avis.specialcar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.norvoro.avis.specialcar.R;

import in.srain.cube.image.CubeImageView;
import in.srain.cube.image.ImageLoader;
import in.srain.cube.image.ImageLoaderFactory;
import in.srain.cube.image.impl.DefaultImageLoadHandler;

public class GalleryAdapter extends BaseAdapter {

	private Context context = null;
	private String[] imagesUrl = null;
	private DefaultImageLoadHandler imageLoadHandler = null;
	private ImageLoader imageLoader = null;

	public GalleryAdapter(Context context) {
		this.context = context;

		// 为ImageLoader 创建对象。
		imageLoadHandler = new DefaultImageLoadHandler(context);
		// The white color resource is shown while an image loads and when loading fails.
		imageLoadHandler.setLoadingResources(R.color.white);
		imageLoadHandler.setErrorResources(R.color.white);

		imageLoader = ImageLoaderFactory.create(context, imageLoadHandler);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE; // 循环显示
	}

	@Override
	public Object getItem(int position) {
		// With three URLs, position 7 maps to index 7 % 3 = 1, the second URL.
		return imagesUrl[position % imagesUrl.length];
	}

	@Override
	public long getItemId(int position) {
		return position % imagesUrl.length;
	}
	
	public void setImageUrl(String[] imgUrl){
		imagesUrl = imgUrl;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView =new CubeImageView(context);
			holder.image = (CubeImageView) convertView;
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.image.setLayoutParams(
					new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,Gallery.LayoutParams.MATCH_PARENT));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// A null or empty URL shows plain white instead of starting a load.
		if(imagesUrl[position%imagesUrl.length]==null || imagesUrl[position%imagesUrl.length].equals("")){
			holder.image.setImageResource(R.color.white);
		}else{
			holder.image.loadImage(imageLoader,imagesUrl[position%imagesUrl.length]);
		}
		
		return convertView;
	}

	class ViewHolder {
		CubeImageView image;
	}
}
