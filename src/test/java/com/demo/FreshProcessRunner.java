package com.demo;

import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test in a fresh sandbox, as each start of the app is a fresh process: the SDK keeps its
 * state in static singletons, which Robolectric would otherwise carry from one test to the next.
 */
public class FreshProcessRunner extends RobolectricTestRunner {

    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        Object manager = ReflectionHelpers.getField(this, "sandboxManager");
        ((Map<?, ?>) ReflectionHelpers.getField(manager, "sandboxesByKey")).clear();
        return super.getSandbox(method);
    }
}
