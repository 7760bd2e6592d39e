/*
 * Resolves a device identifier, either the value held by SDKHelper or one looked up in several
 * steps. The lookup tries default SharedPreferences first, then a hidden file under each storage
 * path, then a hashed MAC from WifiUtils. Whatever the fallback finds is written back by saveUUID
 * to preferences and to every path from getAllReadOrWritePath(false), so a later call finds it at
 * the first step.
 */
package org.cocos2dx.lua;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.mm.util.StorageUtil;
import org.mm.util.WifiUtils;

public class UUIDHelper {
	
	/**
	 * 获取设备UUID
	 * @param useSdkUUID 是否使用SDK的UUID值
	 * @return uuid
	 */
	static public String getUUID(boolean useSdkUUID){
		String uuid = "";
		if(useSdkUUID){
			uuid = SDKHelper.getInstance().getUUID();
		}
		else{
			SharedPreferences mySharedPreferences= PreferenceManager.getDefaultSharedPreferences(AppActivity.instance);
			uuid = mySharedPreferences.getString("USER_UUID_FINAL", "");
			if(TextUtils.isEmpty(uuid)){
				ArrayList<String> allPath = StorageUtil.getInstance(AppActivity.instance).getAllReadOrWritePath(true);
				// Paths are tried in order; the first file with non-empty text ends the loop, and
				// missing or unreadable files are skipped.
				for(String currentPath: allPath){
					try{
						File file = new File(currentPath + AppActivity.UUID_EXTERNAL_PATH + "/" + ".datafinal.ini");
						uuid = FileUtils.readFileToString(file);
						if(!uuid.equals("")){
							break;
						}
					}catch (Exception  e) {
					}
				}

				if(TextUtils.isEmpty(uuid)){
					// Last resort, reached only when the preferences and every file gave nothing.
					uuid = WifiUtils.getMD5Mac(AppActivity.instance, 10);
				}
				//保存读取到写入
				saveUUID(uuid);
			}
		}
		return uuid;
	}
	
	static public void saveUUID(String uuid){
		// Empty input writes nothing, so an empty result is never cached and the lookup runs again
		// on the next call.
		if (!TextUtils.isEmpty(uuid)) {
			SharedPreferences mySharedPreferences= PreferenceManager.getDefaultSharedPreferences(AppActivity.instance); 
			SharedPreferences.Editor editor=  mySharedPreferences.edit(); 
			editor.putString("USER_UUID_FINAL", uuid);
			editor.commit();	
			
			ArrayList<String> pathList = StorageUtil.getInstance(AppActivity.instance).getAllReadOrWritePath(false);
			for(String currentPath: pathList){
				try{
					File dir = new File(currentPath + AppActivity.UUID_EXTERNAL_PATH);
					// mkdir creates only the last directory level; if the parent is missing,
					// opening the file throws and that path is skipped.
					dir.mkdir();
					File file = new File(dir, ".datafinal.ini");
					// The writer is closed even when the write or flush throws.
					try (FileOutputStream os =new FileOutputStream(file);
							OutputStreamWriter osw = new OutputStreamWriter(os)) {
						osw.write(uuid);
						osw.flush();
					}
				} catch (Exception e) {}
				
			}
		}
	}
}
