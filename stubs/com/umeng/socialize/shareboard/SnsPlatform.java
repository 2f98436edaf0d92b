// Stand-in for UMeng Share's share-board entry.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
