/* Stand-in for Umeng push's tags: kept on the device. */
package com.umeng.message.tag;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
	private final Set<String> tags = new LinkedHashSet<String>();

	public Result add(String... added) {
		tags.addAll(Arrays.asList(added));
		return new Result(tags.toString());
	}

	public static class Result {
		private final String tags;

		Result(String tags) {
			this.tags = tags;
		}

		@Override
		public String toString() {
			return "tags: " + tags;
		}
	}
}
