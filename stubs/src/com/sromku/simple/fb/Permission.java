// Stand-in for Simple Facebook (com.sromku.simple.fb.Permission).
package com.sromku.simple.fb;

public enum Permission {
    PUBLIC_PROFILE, EMAIL
}
