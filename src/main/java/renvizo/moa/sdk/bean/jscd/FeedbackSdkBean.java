/*
 * A serializable feedback bean with an id, title, contents, contact and submission time.
 */
package renvizo.moa.sdk.bean.jscd;

import java.util.Date;

import renvizo.moa.sdk.bean.BaseBean;

/**
 * 意见反馈
 */
public class FeedbackSdkBean extends BaseBean {

	private static final long serialVersionUID = -3026239342489546536L;

	/**
	 * 唯一ID
	 */
	private String id;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 内容
	 */
	private String contents;
	/**
	 * 联系人
	 */
	private String linkman;
	/**
	 * 提交时间
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	/**
	 * Returns the stored Date object itself and not a copy, so a caller that changes it also
	 * changes the bean.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date object by reference. Later changes to that object show up in the
	 * bean.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
