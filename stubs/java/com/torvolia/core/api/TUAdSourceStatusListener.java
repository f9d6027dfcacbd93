// Stand-in for the core SDK's TUAdSourceStatusListener: no member of it is called here.
package com.torvolia.core.api;

public interface TUAdSourceStatusListener {
}
