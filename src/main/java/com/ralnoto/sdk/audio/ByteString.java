/*
 * Fixed 1 MiB ring buffer of bytes with separate read and write positions, each paired with a
 * count of its wraps to zero. The wrap counts tell where unread data lies: between the positions
 * when they are equal, or past the end of the array when the writer is ahead. write never looks at
 * the read side, so it always returns its length. read copies exactly iMax bytes, or returns a
 * negative code and leaves its state unchanged.
 */
package com.ralnoto.sdk.audio;

import com.ralnoto.sdk.tools.LogUtils;

public class ByteString
{
	//1M
	public final byte[] buffer = new byte[8 * 128 * 1024 ];
	
	public int iWritePos = 0;
	public int iReadPos = 0;
	//读位置绕回的圈数
	public long iReadWraps = 0;
	//写位置绕回的圈数
	public long iWriteWraps = 0;
	
	public void clear(){
		iWritePos = 0;
		iReadPos = 0;
		iWriteWraps = 0;
		iReadWraps = 0;
	}

	public ByteString(){
	}
	
	/**
	 * 读取内存池缓冲区数据
	 * @param pData
	 * @param offset
	 * @param iMax
	 * @return
	 */
	public int read( byte[]pData, int offset, int iMax ){
		int iMaxPos = iReadPos+iMax;
		if( iWriteWraps<iReadWraps ){
			return -1;//异常
		}else if( iWriteWraps==iReadWraps ){
			// On the same lap, unread data runs only from iReadPos up to iWritePos.
			if( iMaxPos<=iWritePos ){
				Stdlibc.memcpy(pData, offset, buffer, iReadPos, iMax );
				iReadPos += iMax;
			}else{
				return -2;//没有那么多数据
			}
		}else if( iWriteWraps>iReadWraps ){
			if( iMaxPos < buffer.length ){
				Stdlibc.memcpy(pData, offset, buffer, iReadPos, iMax );
				iReadPos += iMax;
			}else if( iMaxPos==buffer.length ){
				Stdlibc.memcpy(pData, offset, buffer, iReadPos, iMax );
				iReadPos = 0;
				iReadWraps++;
			}else if( iMaxPos>buffer.length ){
				int iLen = iMaxPos - buffer.length;
				// Example: reading 1,000 bytes from position 1,048,000 needs 424 bytes past the
				// end. With the writer one lap ahead, this succeeds only if iWritePos is 424 or
				// more.
				if( (iWriteWraps-iReadWraps)*buffer.length+iWritePos<iMaxPos )
					return -3;
				else{
					Stdlibc.memcpy(pData, offset, buffer, iReadPos, iMax-iLen );
					iReadPos = 0;
					iReadWraps++;
					Stdlibc.memcpy(pData, offset+iMax-iLen, buffer, 0, iLen );
					iReadPos += iLen;
				}
			}
		}else{
			LogUtils.w("jni.ByteString", "read() function Unknown Error!" );
			return -1;
		}
		return iMax;
	} 
	
	/**
	 * 将数据写入内存池缓冲区
	 * @param pData
	 * @param offset
	 * @param iMax
	 * @return
	 */
	public int write( byte[]pData, int offset, int iMax ){
		int iWritePosMax = iWritePos+iMax;
		if( iWritePosMax<buffer.length ){
			Stdlibc.memcpy(buffer, iWritePos, pData, offset, iMax );
			iWritePos += iMax;
		}else if( iWritePosMax==buffer.length ){
			Stdlibc.memcpy(buffer, iWritePos, pData, offset, iMax );
			iWritePos = 0;
			iWriteWraps++;
		}else if( iWritePosMax>buffer.length ){
			int iLen = iWritePosMax - buffer.length;
			Stdlibc.memcpy(buffer, iWritePos, pData, offset, iMax-iLen );
			iWritePos = 0;
			iWriteWraps++;
			Stdlibc.memcpy(buffer, 0, pData, offset+iMax-iLen, iLen );
			iWritePos += iLen;
		}else{
			LogUtils.w("jni.ByteString", "write() function Unknown Error!" );
			return -1;
		}
		return iMax;
	} 
}
