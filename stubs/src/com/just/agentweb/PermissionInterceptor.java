/*
 * Stand-in for AgentWeb's permission interceptor: handed to DefaultDownloadImpl, never set by this app.
 */
package com.just.agentweb;

public interface PermissionInterceptor {
}
