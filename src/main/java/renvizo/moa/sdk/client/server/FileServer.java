/*
 * Moves files between local disk and the remote file service. Downloads go through getFileData,
 * path uploads go through the multipart filePost helper, and the fileGet/filePut pair carries
 * content inline as Base64 of GZip bytes, which fileGetToFile decodes to disk and fileFput
 * produces from disk. The FileBean filebody field is overloaded: on entry it holds a local path,
 * and after getFileBody it holds the encoded content.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.flow.FileBean;
import renvizo.moa.sdk.server.IFileServer;
import renvizo.moa.sdk.util.GZipUtils;
import renvizo.moa.sdk.util.Util;

/**
 * 文件操作服务
 */
public class FileServer extends BaseServer implements IFileServer {

	@Override
	public ResultBean<String> fileDownload(FileBean bean) {
		Map param = JSON.parseObject(JSON.toJSONString(bean), HashMap.class);
		param.put("token", REQ_TOKEN);
		String filebody = bean.getFilebody();
		// filebody names the local target, and null or empty falls back to the filename; for
		// example, filebody null and filename 'a.doc' gives 'a.doc'.
		if (filebody == null) {
			filebody = "";
		}
		if ("".equals(filebody)) {
			filebody = bean.getFilename();
		}
		String fileName = getFileData(param, filebody);
		int resultCode = ResultCode.SUCCESS;
		// A null or empty name returned by getFileData is treated as failure and reported as
		// ResultCode.ERROR.
		if (fileName == null || "".equals(fileName)) {
			resultCode = ResultCode.ERROR;
		}
		return new ResultBean<String>(fileName, resultCode);
	}

	@Override
	public ResultBean<String> fileGet(FileBean bean) {
		return postData("FileServer.fileGet", bean, new TypeReference<ResultBean<String>>() {
		}.getType());
	}

	@Override
	public ResultBean<String> filePost(FileBean bean) {
		File f = new File(bean.getFilebody());
		// checkPostFile runs before anything is sent, and any non-success status is returned
		// unchanged with an empty result.
		int status = checkPostFile(f);
		ResultBean<String> r;
		if (status != ResultCode.SUCCESS) {
			r = new ResultBean<String>("", status);
		} else {
			String id = "";
			Map<String, File> filedata = new HashMap<String, File>();
			filedata.put("file", f);
			Map<String, Object> data = JSON.parseObject(JSON.toJSONString(bean), HashMap.class);
			// A null token is replaced by a single space before the map is passed to the upload
			// helper.
			data.put("token", REQ_TOKEN == null ? " " : REQ_TOKEN);
			id = filePost(data, filedata);
			// With rettype 0 the raw reply is the result. Otherwise the reply is parsed as a JSON
			// FileBean and, on success, flattened to 'fileid;filepath;rettype', for example
			// '12;/up/a.png;1'. On failure the parsed code is kept with an empty result.
			if (bean.getRettype() == 0) {
				r = new ResultBean<String>(id, Util.isEmpty(id) ? ResultCode.ERROR : ResultCode.SUCCESS);
			} else {
				if (id == null) {
					id = "";
				}
				if (!Util.isEmpty(id)) {
					FileBean b = JSON.parseObject(id, FileBean.class);
					if (b.getResultCode() == ResultCode.SUCCESS) {
						id = b.getFileid() + ";" + b.getFilepath() + ";" + b.getRettype();
					} else {
						id = "";
					}
					r = new ResultBean<String>(id, b.getResultCode());
				} else {
					r = new ResultBean<String>(id, ResultCode.ERROR);
				}
			}
		}
		return r;
	}

	@Override
	public ResultBean<FileBean> getMobileVersion(String userId, String mobileNo) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userId", userId);
		data.put("mobileNo", mobileNo);
		return postData("FileServer.getMobileVersion", data, new TypeReference<ResultBean<FileBean>>() {
		}.getType());
	}

	@Override
	public ResultBean<String> mobileFileDown(String fileId, String fileName) {
		FileBean bean = new FileBean();
		bean.setFileid(fileId);
		bean.setFilebody(fileName);
		// doctype is set to 4, and fileName is placed in filebody so fileDownload uses it as the
		// target name.
		bean.setDoctype(4);
		return fileDownload(bean);
	}

	@Override
	public ResultBean<Integer> fileDel(FileBean bean) {
		Map<String, Object> data = JSON.parseObject(JSON.toJSONString(bean), HashMap.class);
		return postData("FileServer.fileDel", data, new TypeReference<ResultBean<Integer>>() {
		}.getType());
	}

	@Override
	public ResultBean<String> filePut(FileBean bean) {
		return postData("FileServer.filePut", bean, new TypeReference<ResultBean<String>>() {
		}.getType());
	}

	@Override
	public ResultBean<String> fileGetToFile(FileBean bean) {
		ResultBean<String> rst = fileGet(bean);
		String fileName = "";
		// The fileGet payload is Base64-decoded, GZip-decompressed and written to the path in
		// filebody, in that order. Any exception leaves fileName empty, so the call reports ERROR.
		if (rst.getResultCode() == ResultCode.SUCCESS) {
			try {
				byte[] b = Util.decodeBase64Data(rst.getResult());
				byte bts[] = GZipUtils.decompress(b);
				fileName = GZipUtils.writeToFile(bts, bean.getFilebody());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ResultBean<String>(fileName, Util.isEmpty(fileName) ? ResultCode.ERROR : ResultCode.SUCCESS);
	}

	@Override
	public ResultBean<String> fileFput(FileBean b) {
		// getFileBody runs first and rewrites b, so filePut sends the encoded content instead of
		// the path. An empty body skips the remote call.
		return Util.isEmpty(getFileBody(b)) ? new ResultBean<String>("", ResultCode.ERROR, "文件不存在或有错误！") : filePut(b);
	}

	/**
	 * 读取文件内容，压缩后以Base64写回filebody，读取失败时返回空串
	 */
	private String getFileBody(FileBean b) {
		String body = "";
		String filename = b.getFilebody();
		if (Util.isEmpty(filename)) {
			return body;
		}
		File f = new File(filename);
		if (f.exists() && f.isFile()) {
			b.setFilename(f.getName());
			InputStream in = null;
			try {
				in = new FileInputStream(f);
				// The file is read, compressed and encoded, and then filebody is overwritten. All
				// exceptions are swallowed: body stays empty, filebody keeps the path, but
				// filename has already been set.
				byte[] bs = GZipUtils.input2byte(in);
				bs = GZipUtils.compress(bs);
				body = Util.encodeBase64Data(bs);
				b.setFilebody(body);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e1) {
					}
				}
			}
		}
		return body;
	}
}
