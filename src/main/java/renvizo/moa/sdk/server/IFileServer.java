/*
 * Declares file operations that each take a FileBean and return a ResultBean, plus mobile app
 * version lookup and download by app name and version. It also holds constants for upload paths
 * and size limits, which are implicitly public, static and final as interface fields.
 */
package renvizo.moa.sdk.server;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.flow.FileBean;

/**
 * 文件服务接口 
 */
public interface IFileServer {

	public ResultBean<String> filePost(FileBean fileBean);
	
	public ResultBean<String> fileGet(FileBean fileBean);
	
	public ResultBean<String> fileDownload(FileBean fileBean);
	
	public ResultBean<String> fileGetToFile(FileBean fileBean);
	
	public ResultBean<String> filePut(FileBean fileBean);
	
	/**
	 * 分片 文件跨服务器 传输接口 
	 * @param fileBean
	 * @return
	 */
	public ResultBean<String> fileFput(FileBean fileBean);
	
	public ResultBean<Integer> fileDel(FileBean fileBean);
	
	public ResultBean<FileBean> getMobileVersion(String appName, String currVersion);
	
	public ResultBean<String> mobileFileDown(String appName, String version);
	
	public static final String uploadTempRootPath = "upload/tmp/"; 	//文件上传 临时生成的 分片上传  文件上传路径根目录
	
	public static final String uploadRootPath = "upload/"; 	//文件上传 根目录
	
	/**
	 * 1024*1024*3 is 3,145,728 bytes.
	 */
	public static final int cacheMemorySize = 1024*1024*3; 					//默认上传缓存大小=3M
	
	/**
	 * 1024*1024*900 is 943,718,400 bytes, held as a long because of the L suffix.
	 */
	public static final long maxSingleFileSize = 1024*1024*900L; 			//临时分片文件 文件合并 最大文件限制 
	
}
