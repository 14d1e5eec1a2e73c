/*
 * Holds an overall result code plus a list of per-station Items. Each Item repeats the id, MAC and
 * block state of a request and has its own result code. itemList starts as null, not an empty
 * list, until setItemList is called.
 */
package com.ralnoto.sdk.setting;

import java.util.List;

public class RepeaterStationBlockResult
{
	public int result = 0;
	public List<Item> itemList = null;

	public static class Item
	{
		public int did;
		public String mac;
		public boolean block;
		/**
		 * Result for this one station, separate from the outer result. Both constructors leave it
		 * at 0 until setResult is called.
		 */
		public int result;


		public Item() {
		}

		public Item(int did, String mac, boolean block) {
			this.did = did;
			this.mac = mac;
			this.block = block;
		}

		public int getDid()
		{
			return did;
		}

		public String getMac()
		{
			return mac;
		}

		public int getResult() {
			return result;
		}

		public boolean isBlock()
		{
			return block;
		}

		public void setBlock(boolean newBlock)
		{
			block = newBlock;
		}

		public void setDid(int newDid)
		{
			did = newDid;
		}

		public void setMac(String newMac)
		{
			mac = newMac;
		}

		public void setResult(int result) {
			this.result = result;
		}

		@Override
		public String toString()
		{
			return "Item{" + "did=" + did + ", mac='" + mac + '\'' + ", block=" + block + ", result=" + result + '}';
		}
	}

	public List<Item> getItemList()
	{
		return itemList;
	}

	public int getResult() {
		return result;
	}

	public void setItemList(List<Item> itemList)
	{
		this.itemList = itemList;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	@Override
	public String toString()
	{
		// itemList is printed with List.toString, which calls each Item's toString. A null list
		// prints as "null".
		return "RepeaterStationBlockResult{" + "result=" + result + ", itemList=" + itemList + '}';
	}
}
