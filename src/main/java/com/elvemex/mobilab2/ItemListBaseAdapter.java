/*
 * Supplies list rows from a list of ItemDetails for an adapter-backed list view. getView inflates
 * list_item only when no recycled row is given, caches that row's child views in a ViewHolder
 * stored as the view's tag, and then fills in rank, nickname, value and three images. Each item's
 * face, coin and crown numbers are indexes into imgid, and a crown number of 0 hides the crown.
 */
package com.elvemex.mobilab2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListBaseAdapter extends BaseAdapter {

	/**
	 * Each adapter keeps the list it was built with, so a newer adapter does not change the rows of
	 * an older one.
	 */
	private ArrayList<ItemDetails> itemDetailsArrayList;

	/**
	 * Built from the constructor's context and used only by getView to inflate new rows.
	 */
	private LayoutInflater l_Inflater;

	public ItemListBaseAdapter(Context context,
			ArrayList<ItemDetails> results) {
		// getCount, getItem and getView all read this list, so its size sets the range of valid
		// positions.
		itemDetailsArrayList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemDetailsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the slot, not the item, if the list
		// order changes.
		return position;
	}

	/**
	 * Drawable ids indexed by item numbers: 15 entries, so each number must be 0 to 14 or getView
	 * throws ArrayIndexOutOfBoundsException; for example, face number 3 picks face3 and 0 picks
	 * the transparent crown.
	 */
	private Integer[] imgid={

			R.drawable.gold_crown_transparent,
			R.drawable.face1,
			R.drawable.face2,
			R.drawable.face3,
			R.drawable.face4,
			R.drawable.face5,
			R.drawable.face6,
			R.drawable.face7,
			R.drawable.face8,
			R.drawable.face9,	
			R.drawable.gold_crown,
			R.drawable.gold_star,
			R.drawable.gold_coins,
			R.drawable.card_back3,
			R.drawable.chips_blackjack1
	};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A null convertView means no row can be reused, so the layout is inflated and its
			// views looked up once.
			convertView = l_Inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.txt_itemRank = (TextView) convertView.findViewById(R.id.tv_mm_sp2);
			holder.txt_itemNickName = (TextView) convertView.findViewById(R.id.tv_li_nick_name);		
			holder.txt_itemValue = (TextView) convertView.findViewById(R.id.tv_li_value);
			holder.itemImageFace = (ImageView) convertView.findViewById(R.id.iv_li_face);
			holder.itemImageCoins = (ImageView) convertView.findViewById(R.id.iv_li_gold_coins);
			holder.itemImageCrown = (ImageView) convertView.findViewById(R.id.iv_li_gold_crown);
		
			// Keeping the holder as the tag lets later calls with a recycled row skip
			// findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_itemRank.setText(itemDetailsArrayList.get(position).getRank());
		holder.txt_itemNickName.setText(itemDetailsArrayList.get(position).getNickName());
		holder.txt_itemValue.setText(itemDetailsArrayList.get(position).getValue());
		holder.itemImageFace.setImageResource(imgid[itemDetailsArrayList.get(position).getFaceNumber()]);
		holder.itemImageCoins.setImageResource(imgid[itemDetailsArrayList.get(position).getCoinNumber()]);
		holder.itemImageCrown.setImageResource(imgid[itemDetailsArrayList.get(position).getCrownNumber()]);
		
		// Visibility is set in both branches because a recycled row keeps the last item's state; a
		// crown number of 0 hides the image even though slot 0 holds the transparent crown.
		if(itemDetailsArrayList.get(position).getCrownNumber() == 0)
			holder.itemImageCrown.setVisibility(View.INVISIBLE);
		else
			holder.itemImageCrown.setVisibility(View.VISIBLE);
		
        return convertView;
	}

	/**
	 * Holds the child views of one row, filled once when that row is inflated.
	 */
	static class ViewHolder {
		TextView txt_itemRank;
		TextView txt_itemFaceNumber;
		TextView txt_itemNickName;	
		TextView txt_itemValue;		
		ImageView itemImageFace;
		ImageView itemImageCoins;
		ImageView itemImageCrown;
	}
}
