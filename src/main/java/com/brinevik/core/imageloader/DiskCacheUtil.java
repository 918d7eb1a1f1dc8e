/*
 * Tracks the image files in the disk cache directory, oldest first, and deletes the oldest when
 * there are too many. listCacheFiles builds the list sorted ascending by lastModified. addAndTrim
 * appends a newly written file; past 200 entries, it deletes files from the front until 150
 * remain.
 */
package com.brinevik.core.imageloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Disk cache
 * 
 *
 */
public final class DiskCacheUtil {
	
	public static List<File> listCacheFiles(String dir){
		try {
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			
			}
			File[] files = dirFile.listFiles();
			// An empty directory or any exception gives null, not an empty list, so callers must
			// handle null.
			if(files!=null&&files.length>0){
				String log="初始化数量为"+files.length;
				
				List<File> fileList4Trim= new ArrayList<File>();
				Collections.addAll(fileList4Trim, files);
				// 按最后修改时间排序
				GenericHolder<File> stu = new GenericHolder<File>();
	            Collections.sort(fileList4Trim, new ReflectionComparator(stu, "lastModified")); 
				return fileList4Trim;
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}
	
	/**
	 * Add file to disk file list
	 * 
	 * @param diskFiles
	 * @param file
	 * @param dir
	 * @return
	 */
	public synchronized List<File> addAndTrim(List<File> diskFiles, File file,String dir) {
		if(diskFiles==null){
			diskFiles=listCacheFiles(dir);
		}
		try {
			if (diskFiles != null) {
	
				diskFiles.add(file);
				String log = "SD缓存数量：" + diskFiles.size();
	
				// 如果缓存数量大于200，则删除最老的文件，只保留150个
				if (diskFiles.size() > 200) {
					// Example: 201 files gives trimSize 51, which deletes indices 0 to 50 and
					// keeps 150.
					int trimSize = diskFiles.size() - 200 + 50;
					List<File> subList = diskFiles.subList(0, trimSize);
					for (int i = 0; i < subList.size(); i++) {
						log = subList.get(i).getName() + "删除";
						if (subList.get(i).exists()) {
							subList.get(i).delete();
						}
					}
					// The result is a subList view over the old list, and it replaces the caller's
					// reference.
					diskFiles = diskFiles.subList(trimSize, diskFiles.size());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			diskFiles=listCacheFiles(dir);
		}
		
		return diskFiles;
	}
	
}
