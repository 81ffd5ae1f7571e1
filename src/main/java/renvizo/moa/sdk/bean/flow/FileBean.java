/*
 * A serializable bean describing one file transfer: identifiers, name and type, the body, the
 * owner, the size and return options. It adds plain getters and setters to BaseBean's result
 * fields, with no validation or conversion, so every value is passed through exactly as set.
 */
package renvizo.moa.sdk.bean.flow;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 文件传输对象
 */
public class FileBean extends BaseBean {

	/**
	 * Separate from BaseBean's UID, since each serializable class keeps its own version.
	 */
	private static final long serialVersionUID = -2630518814760372041L;

	/**
	 * 文件ID
	 */
	private String fileid;
	/**
	 * 文件名称
	 */
	private String filename;
	/**
	 * 文件类型（扩展名）
	 */
	private String filetype;
	/**
	 * 文档类型
	 */
	private int doctype;
	/**
	 * 文件内容（Base64）或本地文件路径
	 */
	private String filebody;
	/**
	 * 分类ID
	 */
	private String typeid;
	/**
	 * 用户ID
	 */
	private String userid;
	/**
	 * 文件大小（字节）
	 */
	private long filesize;
	/**
	 * 返回类型 0：只返回文件ID
	 */
	private int rettype;
	/**
	 * 服务器上的文件路径
	 */
	private String filepath;

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public int getDoctype() {
		return doctype;
	}

	/**
	 * An int left unset is 0. For rettype, that default is the value meaning that only the file id
	 * is returned.
	 */
	public void setDoctype(int doctype) {
		this.doctype = doctype;
	}

	public String getFilebody() {
		return filebody;
	}

	/**
	 * The same field holds either encoded content or a path, and the bean does not record which,
	 * so sender and receiver must agree on the form.
	 */
	public void setFilebody(String filebody) {
		this.filebody = filebody;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public long getFilesize() {
		return filesize;
	}

	/**
	 * The size is a long byte count, so sizes beyond the int limit of about 2.1 billion bytes
	 * still fit.
	 */
	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public int getRettype() {
		return rettype;
	}

	public void setRettype(int rettype) {
		this.rettype = rettype;
	}

	public String getFilepath() {
		return filepath;
	}

	/**
	 * This is the server-side path, separate from any local path that may travel in filebody.
	 */
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

}
