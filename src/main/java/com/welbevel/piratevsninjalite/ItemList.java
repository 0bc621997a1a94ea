package com.welbevel.piratevsninjalite;

import android.content.Context;

import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * This class is responsible for keeping track of the various items and their
 * corresponding graphics.
 * 
 * The class does this by loading each item's graphics into its own region
 * of a shared Texture as the item is added.
 *
 */
public class ItemList {
	private ArrayList<ItemEntry> mItems;
	private Texture mTexture;
	private Context mContext;
	private int mTextureOffsetX;
	private int mTextureOffsetY;
	
	/**
	 * One item kind: its region in the shared texture, score value, optional sound and one of
	 * Constant's ITEM_TYPE values.
	 */
	public class ItemEntry {
		public TextureRegion mTextureRegion;
		public String mName;
		public int mScoreValue;
		public Sound mSound;
		public int mItemType;
	}
	
	public ItemList(Context pContext, Texture pTexture) {
		mItems = new ArrayList<ItemList.ItemEntry>();
		mTexture = pTexture;
		mContext = pContext;
		mTextureOffsetX = 0;
		mTextureOffsetY = 0;
	}
	
	public int size() {
		return mItems.size();
	}
	
	public ItemEntry get(int pIndex) {
		return mItems.get(pIndex);
	}
		
	public void add(String pName, String pAsset, Sound pSound, int pScoreValue, int pItemType) {
		ItemEntry e = new ItemEntry();
		e.mName = pName;		
		e.mScoreValue = pScoreValue;
		e.mSound = pSound;
		e.mItemType = pItemType;
		
		// Top-left of texture is 0,0
		if (mTextureOffsetX + 72 > mTexture.getWidth()) {
			mTextureOffsetY += 72;
			mTextureOffsetX = 0;
		}
		
		e.mTextureRegion = TextureRegionFactory.createFromAsset(mTexture, mContext, pAsset, mTextureOffsetX, mTextureOffsetY);
		// The offset advances by the real width, but wrapping assumes 72 px. Assets must be no
		// larger than 72 by 72, and nothing checks the texture's height.
		mTextureOffsetX += e.mTextureRegion.getWidth();
		mItems.add(e);
	}
}
