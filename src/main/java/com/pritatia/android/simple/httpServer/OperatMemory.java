/*
 * Stores files fetched for the local HttpServer in the app's internal TztData tree and serves them
 * back as streams. checkUrl splits a request URL into a save directory (FILE_PATH), a file name, a
 * suffix, a query, and the sourcePath used as the key in the check-key list. doSaveToSdcard reads
 * the fetched body and strips a trailing 4-byte check key. It encrypts non-image files with
 * tztEncrypt.ajaxEncrypt, writes the file, and then records the key in tztfilelist.txt through
 * HttpServer's check-key string. Later reads serve the in-memory textbyte when this instance
 * saved, or else the cached file. Fields such as UrlPath, saveName, textSuffix and ALBUM_PATH are
 * inherited from OperatSdcard.
 */
package com.pritatia.android.simple.httpServer;

import android.graphics.Bitmap;

import com.pritatia.android.simple.app.Pub;
import com.pritatia.android.simple.app.Rc;
import com.pritatia.android.simple.app.Req;
import com.pritatia.android.simple.tool.TztLog;
import com.tztEncrypt;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class OperatMemory extends OperatSdcard {
	final int BUFFER_SIZE = 4096;
	public OperatMemory(HttpServer server,String filepath) {
		super(server,filepath);
		// FILE_PATH is cleared because checkUrl appends directory segments to it. This constructor
		// creates no directories.
		FILE_PATH = "";
		checkUrl(filepath,false);
	}
	
	public OperatMemory(HttpServer server,String filepath, boolean bDirMk) {
		super(server,filepath);
		FILE_PATH = "";
		checkUrl(filepath,bDirMk);
	}
	
	private void checkUrl(String filepath, boolean bdirMk) {
		// Text after the first "?" becomes sourceParam and the rest becomes UrlPath. Both are
		// lower-cased.
		String tmpStrforPath = filepath.trim().toLowerCase();
		int nPos = tmpStrforPath.indexOf("?");
		if(nPos>=0){
			UrlPath = tmpStrforPath.substring(0, nPos);
			sourceParam = tmpStrforPath.substring(nPos+1, tmpStrforPath.length());
		}else{
			UrlPath = tmpStrforPath;
			sourceParam = "";
		}
		if(Pub.IsStringEmpty(UrlPath)) return;
		String[] tmp = UrlPath.split("/");
		if(tmp.length>0) {
			saveName = tmp[tmp.length-1];
			if (Pub.IsStringEmpty(saveName)) return;
			tmpStrforPath = saveName;
			// Only the text after the last dot is kept as the suffix. For example, "app.min.js"
			// becomes "min.js", then "js", then JS. A name with no dot keeps the whole name.
			nPos = tmpStrforPath.indexOf(".");
			while(nPos>=0) {
				tmpStrforPath = tmpStrforPath.substring(nPos+1, tmpStrforPath.length());
				nPos = tmpStrforPath.indexOf(".");
			}
			fileSuffix = tmpStrforPath.toUpperCase();
			IsGetImageFile(fileSuffix);
			int nStart = 0;
			if(UrlPath.startsWith("http") || UrlPath.startsWith("ftp"))
				nStart = 2;
			// With bdirMk, the path is rooted at ALBUM_PATH and each level is created as it is
			// appended.
			if(bdirMk) { 
				File file = new File(ALBUM_PATH);
				if (!file.exists())
					file.mkdir();
				FILE_PATH = ALBUM_PATH;
			}
			sourcePath = "/";
			// sourcePath leaves out the first directory. For example, "/download/a/b.js" gives
			// FILE_PATH "download/a/" and sourcePath "/a/b.js".
			for(int i=nStart+1; i<tmp.length-1; i++) {
				FILE_PATH += tmp[i]+"/";
				if (i > nStart +1)
				sourcePath +=  tmp[i]+"/";
				if (bdirMk) {
					File dirfile = new File(FILE_PATH);
					if(!dirfile.exists()) 
						 dirfile.mkdir();	//不存在则创建目录
				}
			}
			sourcePath += saveName;
		}
	}

	// 判断依据为字段 fileSuffix，参数未使用
	@Override
	public boolean IsGetImageFile(String suffix) {
		// Everything counts as an image unless the upper-cased suffix exactly matches an entry in
		// textSuffix.
		bImage = true;
		if (!Pub.IsStringEmpty(fileSuffix)) {
			for (int i =0;i < textSuffix.length;i++) {
				if (fileSuffix.equals(textSuffix[i]))
				{
					bImage = false;
					break;
				}
			}
		}
		return bImage;
	}
	
	@Override
	public synchronized void doSaveToSdcard(String url) {
			try {
				InputStream is = getFileStream(url);
				if(is!= null) {
					byte[] srcByte;
					try {
						srcByte =  InputStream2Byte(is);
					} finally {
						is.close();
					}
					
					// A body shorter than 4 bytes has no room for the check key and is dropped
					// unsaved.
					if (srcByte.length < 4)
						return;
					
					byte[] checkKey = new byte[4];
					// The last 4 bytes are converted through Req.getInt and getUnsignedInt into
					// the decimal string checkKeyStr. The bytes before them are the file body.
					System.arraycopy(srcByte, srcByte.length - 4, checkKey, 0, checkKey.length); 
					Req req = new Req(0, 0, null);
					checkKeyStr = "" + req.getUnsignedInt(req.getInt(checkKey,0, checkKey.length));
					
					textbyte = new byte[srcByte.length - 4];
					System.arraycopy(srcByte, 0, textbyte, 0, textbyte.length); 
					// Only non-image bodies are encrypted. textbyte therefore holds encrypted text
					// or raw image bytes, and getInputStreamFromMemory serves it as is.
					if (!bImage) {
						textbyte = tztEncrypt.ajaxEncrypt(textbyte);
					}
					
					if(is != null) {
						try {
								saveFile2Memory(textbyte, 0, textbyte.length);
					            TztLog.e("OperatSdcard", "save file success");
						} catch (Exception e) { 
							// A file that was not saved gets no check key.
							TztLog.e("OperatSdcard", "save file fail");
							return;
						}
						
						try {
							// The key is listed under sourcePath, not under the save path.
							saveCheckKeyFile2Memory(sourcePath);
					        TztLog.e("OperatSdcard", "save checkkey file success ");
					    } catch (Exception e) { 
					    	TztLog.e("OperatSdcard", "save checkkey file fail");
					    }
					}
				}
			} catch (Exception e) {
				// Nothing is kept to serve, so the caller finds no stream.
				textbyte = null;
				TztLog.e("OperatSdcard", TztLog.getStackTraceString(e));
			}
	}
	
	public synchronized void saveFile2SD(byte[] data, int off, int len) throws IOException {
		// This writes through java.io.File directly, so, unlike saveFile2Memory, the path is not
		// moved under TztData. Any existing file is overwritten.
		File myCaptureFile = new File(FILE_PATH + saveName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bos.write(data,off,len);
		bos.flush();
		bos.close();
	}
	
	public synchronized void saveFile2Memory(byte[] data, int off, int len) throws Exception {
		// HttpFileBase places the path under TztData, and CreateFileBase(true) empties any older
		// copy.
		HttpFileBase cacheFile = new HttpFileBase(FILE_PATH + saveName);
		cacheFile.CreateFileBase(true);
		// CreateFileBase only logs its failures and leaves no write stream.
		if (cacheFile.getFileOut() == null)
			throw new IOException("cannot write " + FILE_PATH + saveName);
		cacheFile.wrireBytes(data,off,len);
		//关闭资源
		cacheFile.close();	
	}
	
	public synchronized void saveCheckKeyFile2Memory(String url) {
		try {
			// The entry url + ".rsa" with checkKeyStr is added to HttpServer's shared list. Then
			// tztfilelist.txt is recreated and the whole list is written into it. Errors are
			// swallowed.
			setCheckKeyString(url);
			HttpFileBase cacheFile = new HttpFileBase("tztfilelist.txt");
			cacheFile.CreateFileBase(true);
			cacheFile.wrireBytes(HttpServer.getCheckKeyFileString().getBytes());
			//关闭资源
			cacheFile.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void setCheckKeyString(String url) {
		HttpServer.appendCheckKeyFileString(url + ".rsa", checkKeyStr,true);
	}
	
	@Override
	public boolean checkFileExists() {
		boolean bflag = false;
		try {
			HttpFileBase cacheFile = new HttpFileBase(FILE_PATH + saveName);
			// Opening with false keeps the existing content but creates an empty file when none
			// exists. FileExists then reports false for that empty file.
			cacheFile.CreateFileBase(false);
			//关闭资源
			cacheFile.close();
			bflag = cacheFile.FileExists();
		} catch (Exception e) {
		}
		return bflag;
	}
	
	@Override
	public String getFileGMTTime() {
		try {
			HttpFileBase cacheFile = new HttpFileBase(FILE_PATH + saveName);
			cacheFile.CreateFileBase(false);
			//关闭资源
			cacheFile.close();
			// The last-modified time is formatted with NanoHTTPD's GMT format. Any failure returns
			// null.
			Date date = new Date(cacheFile.getGMTTime());
			return NanoHTTPD.getGMTFormat().format(date);
		} catch (Exception e) {
			return null;
		}
	}
	
	@Override
	public String getFileExt() {
		return fileSuffix;
	}
	
	@Override
	public boolean isImage() {
		return bImage;
	}
	
	public String getCheckFileString() {
		try {
			String url = "tztfilelist.txt";
			HttpFileBase cacheFile = new HttpFileBase(url);
			cacheFile.CreateFileBase(false);
			// Returns the list file decoded with the platform default charset, or "" when the file
			// is empty or unreadable.
			byte[] fileBytes = cacheFile.readBytes();
			//关闭资源
			cacheFile.close();	
			if(fileBytes!=null && fileBytes.length>0){
				return new String(fileBytes);
			}
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	public InputStream getInputStreamFromMemory() {
		InputStream inputStream = null;
		try {
			// After a save in this instance, the in-memory textbyte is served directly. Otherwise
			// the cached file is read, and an empty file gives a null stream.
			if (textbyte == null) {
				String url = FILE_PATH + saveName;
				HttpFileBase cacheFile = new HttpFileBase(url);
				cacheFile.CreateFileBase(false);
				byte[] fileBytes = cacheFile.readBytes();
				//关闭资源
				cacheFile.close();	
				inputStream = byte2InputStream(fileBytes);
			}
			else
				inputStream = byte2InputStream(textbyte);
		} catch (Exception e) {
		}
		return inputStream;
	}
	
	@Override
	public void checkFileAndList(String newName) {
		// Backslashes become slashes. When the server instance exists, a trailing ".rsa" is
		// stripped so the name matches the stored file.
		String strupdateName = newName.replace("\\", "/");
		if(Rc.GetIns().m_pHttpServer != null) {
			if(strupdateName.endsWith(".rsa")) {
				strupdateName = strupdateName.substring(0,strupdateName.length()-4);
			}
		}
	
		String strFilePath = strupdateName;
		// The name is forced under /download, so HttpFileBase resolves it as TztData/download/...
		// A missing file gets a list entry with an empty key.
		if(!strFilePath.startsWith("/download")) {
			strFilePath = "/download" + strFilePath;
		}
		
		// The file is looked for under TztData, where HttpFileBase keeps it.
		HttpFileBase cacheFile = new HttpFileBase(strFilePath);
		File file = new File(cacheFile.localPath + cacheFile.filename);
		if(!file.exists()) {
			HttpServer.appendCheckKeyFileString(strupdateName +".rsa", "", false);
		}
	}

	@Override
	public String InputStream2String(InputStream in) throws Exception {
		
	    ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	    byte[] data = new byte[BUFFER_SIZE];
	    int count = -1;
	    while((count = in.read(data,0,BUFFER_SIZE)) != -1)
	        outStream.write(data, 0, count);
	          
	    data = null;
	    // ISO-8859-1 maps each byte to one char, so String2InputStream restores the same bytes
	    // from the text.
	    return new String(outStream.toByteArray(),"ISO-8859-1"); 
	}

	@Override
	public String InputStream2String(InputStream in, String enc)
			throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	    byte[] data = new byte[BUFFER_SIZE];
	    int count = -1;
	    while((count = in.read(data,0,BUFFER_SIZE)) != -1)
	        outStream.write(data, 0, count);
	          
	    data = null;
	    return new String(outStream.toByteArray(),enc); 
	}

	@Override
	public InputStream String2InputStream(String in) throws Exception {
		return new ByteArrayInputStream(in.getBytes("ISO-8859-1"));
	}

	@Override
	public byte[] InputStream2Byte(InputStream in) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
	    byte[] data = new byte[BUFFER_SIZE];
	    int count = -1;
	    // Reads in 4096-byte chunks until read returns -1, so the whole stream is consumed and
	    // held in memory.
	    while((count = in.read(data,0,BUFFER_SIZE)) != -1)
	        outStream.write(data, 0, count);
	          
	    data = null;
	    return outStream.toByteArray(); 
	}

	@Override
	public InputStream byte2InputStream(byte[] in) throws Exception {
		if(in == null)
			return null;
		else return new ByteArrayInputStream(in);
	}

	@Override
	public String byte2String(byte[] in) throws Exception {
		InputStream is = byte2InputStream(in);
		return InputStream2String(is);
	}

	@Override
	public InputStream Bitmap2InputStream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
	
	@Override
	public boolean deleteFile(String oldName) {
		boolean bFlag = false;
		// The name is normalised the same way as in checkFileAndList. CreateFileBase(false)
		// creates an empty file when none exists, so the result is whether File.delete then
		// succeeded.
		String strupdateName = oldName.replace("\\", "/");
		if(Rc.GetIns().m_pHttpServer != null) {
			if(strupdateName.endsWith(".rsa")) {
				strupdateName = strupdateName.substring(0,strupdateName.length()-4);
			}
		}
	
		if(!strupdateName.startsWith("/download")) {
			strupdateName = "/download" + strupdateName;
		}
		
		try {
			HttpFileBase cacheFile = new HttpFileBase(strupdateName);
			cacheFile.CreateFileBase(false);
			//关闭资源
			cacheFile.close();	
			bFlag = cacheFile.deletefile();
		} catch (Exception e) {
		}
		
		return bFlag;
	}
	
	
	/**
	 * A plain file is deleted directly, and anything else goes through the recursive directory
	 * delete.
	 */
	private static boolean deleteFile(File fileName){
		if(fileName.isFile()){
			return fileName.delete();
		}else{
			return deleteDir(fileName);
		}
	}
	
	private static boolean deleteDir(File dir){
		if(dir.isDirectory()){
			File[] fs = dir.listFiles(); 
			// Stops at the first child that cannot be deleted, then still tries to delete the
			// directory itself, which fails while it is not empty. A path that is not a directory
			// returns true without deleting anything.
			for(File f : fs){ 
				if(!deleteFile(f)){ 
					break;
				}
			}
			return dir.delete();
		}
		return true;
	}

}
