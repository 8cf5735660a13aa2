/* Stand-in for the native universal-API client's (libuniversalapi, JNI wrapper) domain types. */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

public enum JAPIDomainType {
    JAPI_Domain_Type_GALA,
    JAPI_Domain_Type_PTQY
}
