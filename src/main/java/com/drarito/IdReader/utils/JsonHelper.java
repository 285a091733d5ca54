/*
 * Converts between JSON array text and lists of Serverlist (ip, port, recvtime) or
 * UncommonCharacter (words, internal_code, replace_code, replace_character, remark) using
 * org.json. Parsing stops at the first malformed element or missing key, prints the error, and
 * returns whatever was built up to that point. Serialising a null or empty list gives an empty
 * string, not "[]".
 */
package com.drarito.IdReader.utils;

import com.drarito.IdReader.domain.Serverlist;
import com.drarito.IdReader.domain.UncommonCharacter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
	/**
	 * Returns a raw List of Serverlist; text that is not a JSON array gives an empty list.
	 */
	public static List getListByStr(String str) {
		List listserver = new ArrayList();
		Serverlist serverlist = null;
		try {
			JSONArray jsonarray = new JSONArray(str);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				serverlist = new Serverlist();
				serverlist.setIp(jsonobject.getString("ip"));
				// getInt also accepts numeric strings such as "80", and it throws on a missing
				// key, which ends the loop.
				serverlist.setPort(jsonobject.getInt("port"));
				serverlist.setRecvtime(jsonobject.getInt("recvtime"));
				listserver.add(serverlist);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return listserver;
	}
	
	public static String jsonListToStr(List<Serverlist> list){
		if(list == null || list.size() == 0){
			return "";
		}
		String result = "";
		// If a put throws, the array still holds the entries added before it, and those are
		// serialised.
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobject = null;
		try {
			for(Serverlist server : list){
				jsonobject = new JSONObject();
				jsonobject.put("ip", server.getIp());
				jsonobject.put("port", server.getPort());
				jsonobject.put("recvtime", server.getRecvtime());
				jsonarray.put(jsonobject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result = jsonarray.toString();
		return result;
	}
	
	
	public static List getUncommonCharListByStr(String str) {
		// Unlike getListByStr, empty input returns null rather than an empty list.
		if(StringUtil.isEmpty(str)){
			return null;
		}
		List<UncommonCharacter> listUncommonCharacter = new ArrayList<UncommonCharacter>();
		UncommonCharacter uncommonChar = null;
		try {
			JSONArray jsonarray = new JSONArray(str);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				uncommonChar = new UncommonCharacter();
				// getString throws on a missing key, so an element is added only if all five keys
				// are present.
				uncommonChar.setWords(jsonobject.getString("words"));
				uncommonChar.setInternal_code(jsonobject.getString("internal_code"));
				uncommonChar.setReplace_code(jsonobject.getString("replace_code"));
				uncommonChar.setReplace_character(jsonobject.getString("replace_character"));
				uncommonChar.setRemark(jsonobject.getString("remark"));
				listUncommonCharacter.add(uncommonChar);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return listUncommonCharacter;
	}
	
	public static String jsonUncommoncharacterListToStr(List<UncommonCharacter> list){
		// A null or empty list gives "", matching jsonListToStr.
		if(list == null || list.size() == 0){
			return "";
		}
		String result = "";
		// A put that throws leaves the entries before it in the array, and they are still
		// returned.
		JSONArray jsonarray = new JSONArray();
		JSONObject jsonobject = null;
		try {
			for(UncommonCharacter uc : list){
				jsonobject = new JSONObject();
				jsonobject.put("words", uc.getWords());
				jsonobject.put("internal_code", uc.getInternal_code());
				jsonobject.put("replace_code", uc.getReplace_code());
				jsonobject.put("replace_character", uc.getReplace_character());
				jsonobject.put("remark", uc.getRemark());
				jsonarray.put(jsonobject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result = jsonarray.toString();
		return result;
	}
	
}
