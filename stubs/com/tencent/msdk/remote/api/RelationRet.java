// Stand-in for Tencent MSDK's RelationRet: the project only passes it on, so it has no members.
package com.tencent.msdk.remote.api;

public class RelationRet {
}
