/* Stand-in for Umeng push: keeps the registration, quiet hours, aliases and tags on the device. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	String registrationId = "";
	private int[] noDisturbMode;
	private final HashMap<String, String> aliases = new HashMap<String, String>();
	private final TagManager tagManager = new TagManager();

	public static PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	/** Registers the device under a new id. */
	public void enable() {
		// Sets the id at once from a random UUID, where the Umeng SDK gets it from its server
		// later.
		registrationId = UUID.randomUUID().toString().replace("-", "");
	}

	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		noDisturbMode = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public void onAppStart() {
	}

	public boolean isRegistered() {
		return registrationId.length() > 0;
	}

	public boolean addAlias(String alias, String type) {
		aliases.put(type, alias);
		return true;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
