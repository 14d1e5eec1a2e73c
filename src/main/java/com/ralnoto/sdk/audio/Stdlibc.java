package com.ralnoto.sdk.audio;

public class Stdlibc {
/**
	 * 内存拷贝
	 * @param piTatg 拷贝目标
	 * @param iOffest2 拷贝偏移
	 * @param piSrc 拷贝源
	 * @param iOffest1 拷贝源偏移
	 * @param iMax 拷贝最大字节数
	 * @return byte[]
	 */
	public static byte [] memcpy( byte []piTatg, int iOffest2, byte []piSrc, int iOffest1, int iMax ){
		if( piTatg == null || piSrc == null )
		{
			System.out.println( "memcpy point is null" );
			return null;
		}
		// Copies iMax bytes one by one from piSrc[iOffest1] to piTatg[iOffest2]. A null array
		// returns null without copying, and out-of-range indices throw.
		for( int i=iOffest1, iLenTmp=iMax+iOffest1; i<iLenTmp; i++ )
		{
			piTatg[ iOffest2 ] = piSrc[ i ];
			iOffest2++;
		}
		return piTatg;
	}
		
	/**
	 * @param piIn
	 * 在内存中初始化值
	 */
	public static void memset( byte[] piIn, int iOffest,int Value, int iMax )
	{	
		// Fills indices iOffest up to iMax-1, so iMax acts as an end index here.
		for( int i=iOffest; i<iMax; i++ )
		{
			piIn[ i ] = (byte) Value;
		}
	}
	/**
	 * 
	 * @param iIn
	 * @return 绝对值
	 */
	public static int abs( int iIn ) { 
		// Integer.MIN_VALUE stays negative, since its negation overflows.
		return iIn>=0?iIn:-iIn;
	}
	/**
	 * 
	 * @param iIn
	 * @return 大小端转换
	 */
	public static int htonl( int iIn )
	{  
		// Always reverses byte order, e.g. 0x11223344 becomes 0x44332211. The >>> keeps the top
		// byte from sign-extending.
		return (0xff000000&iIn)>>>24|(0x00ff0000&iIn)>>8|(0x0000ff00&iIn)<<8|(0x000000ff&iIn)<<24;
	}
	/**
	 * 
	 * @param iIn
	 * @return 大小端转换
	 */
	public static short htons( short iIn )
	{  
		// Swaps the two bytes, e.g. 0x1234 becomes 0x3412.
		return (short) ((0xff00&iIn)>>8|(0x00ff&iIn)<<8);
	}

	public static class Struct{	
		public Struct(){
		}
	}	
}
