/*
 * Maps a relative path onto a file under data/data/<package>/TztData/, creating any missing
 * directories, and wraps that file with a read stream and an append-mode write stream. The
 * expected order is: construct with the path, call CreateFileBase to set the File and open both
 * streams, read or write, then close. length, readBytes, deletefile and getGMTTime all act on the
 * File set by CreateFileBase.
 */
package com.pritatia.android.simple.httpServer;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.base.BytesClass;
import com.pritatia.android.simple.tool.TztLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class HttpFileBase {

	FileOutputStream fileOut;
	public FileInputStream fileIn;
	public File file;
	public String localPath, filename;
	
	public HttpFileBase(String url){
		//读取文件
		if(Pub.IsStringEmpty(url)) 
			return;
		// The path is lower-cased, so names that differ only in case map to the same file. Any
		// ".." segment returns before localPath and filename are set. Otherwise the last segment
		// is the file name and the rest become nested directories, so "a/b/c.js" gives
		// TztData/a/b/ and c.js.
		url = url.trim().toLowerCase();
		String[] tmp = url.split("/");
		for(int i=0; i<tmp.length; i++){
			if(tmp[i].equals(".."))
				return;	//路径须位于 TztData 目录内
		}
		if(tmp.length>0){
			filename = tmp[tmp.length-1];
			localPath = "data/data/"+Pub.getPackageName()+"/TztData/";
			File dirfile = new File(localPath);
			if(!dirfile.exists()) dirfile.mkdir();	//不存在则创建目录
			for(int i=0; i<tmp.length-1; i++){
				localPath += tmp[i]+"/";
				dirfile = new File(localPath);
				if(!dirfile.exists()) dirfile.mkdir();	//不存在则创建目录
			}
		}
	}
	
	/**
	 * When bNewCreate is true, old contents are dropped first. Failures are only logged, so fileIn
	 * and fileOut can stay null.
	 */
	public void CreateFileBase(boolean bNewCreate){
		try {
			file = new File(localPath , filename);
			//文件需要新建，先删除已有文件
			if(bNewCreate){
				fileDeleteAndNewCreate();
			}
			
			if(!file.exists())
				 file.createNewFile();
			
		    //创建流，文件写入流，写到文件的末尾
		    fileIn = new FileInputStream(file);
			// The stream is opened in append mode, so writes go after existing bytes. Callers pass
			// bNewCreate true when they want a fresh file.
			fileOut = new FileOutputStream(file,true); 
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
	}
	
	public void fileDeleteAndNewCreate(){
		try {
			file.delete();
			file.createNewFile();
		} catch (Exception e) {
		}
	}
	
	public boolean deletefile(){
		boolean bflag = false;
		try {
			bflag = file.delete();
		} catch (Exception e) {
		}
		return bflag;
	}
	
	public boolean FileExists(){
		boolean bflag = false;
		try {
			File file = new File(localPath , filename);
			// length() reads the File field set by CreateFileBase, not the local one. An existing
			// but empty file counts as missing.
			if(file.exists() && length()>0){
				bflag = true;
			}
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		return bflag;
	}
	
	public long getGMTTime(){
		long gmttime = 0;
		try {
			gmttime = file.lastModified();
		} catch (Exception e) {
		}
		return gmttime;
	}
	
	//得到文件输出流
	public FileOutputStream getFileOut(){
		return fileOut;
	}
	
	public void wrireBytes(byte[] b) throws Exception{
		if(b!=null && fileOut!=null)
			fileOut.write(b);
	}
	
	public void wrireBytes(byte[] b, int offset, int length) throws Exception{
		if(b!=null && fileOut!=null)
			fileOut.write(b, offset, length);
	}
	
	public void wrireString(String s)throws Exception{
		fileOut.write(s.getBytes());
	}
	
	//读出整个文件
	public byte[] readBytes()throws Exception{
		int nLen = length();
		// An empty file yields null, not a zero-length array.
		return nLen>0 ? readBytes(0, length()) : null;
	}
	
	//读出 数据
	public byte[] readBytes(int nOffset, int count){
		byte[] pData = new byte[count];
		try {
			// A single read fills from the stream's current position into the array starting at
			// index nOffset. An IOException yields null.
			fileIn.read(pData, nOffset, count);
		} catch (IOException e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
			pData = null;
		}
		return pData;
	}
	
	//读出 数据
	public String readString(int nOffset, int count) throws Exception{
		byte[] pData = new byte[count];
		fileIn.read(pData, nOffset, count);
		return BytesClass.BytesToString(pData, 0, count);
	}
	
	//获取文件的长度
	public int length(){
		// The long length is cast to int and wraps for files larger than Integer.MAX_VALUE bytes.
		return (int) file.length();
	}
	
	//关闭文件读写流
	public void close()throws Exception{
		// Close errors are swallowed. If fileIn throws, fileOut is not closed.
		try {
			fileIn.close();
			fileOut.close();
		} catch (Exception e) {
		}
	}
	
}
