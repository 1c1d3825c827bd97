/*
 * Empty type with no members; ModuleCallback.init receives an instance of it.
 */
package com.baidu.techain.callback;

public interface ModuleResult
{
}
