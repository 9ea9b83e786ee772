/* Stand-in for Umeng social's share entity: nothing of it is read. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
