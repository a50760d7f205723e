package com.norvoro.avis.specialcar;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * appcompat 23's TintResources builds its Resources with the system class loader: under Robolectric that is the
 * JVM's, not the sandbox's, so framework drawables named by class (ProgressDialog's spinner) fail to inflate.
 * This inflater takes the sandbox's loader, as a device has one loader for both.
 */
@Implements(DrawableInflater.class)
public class SandboxDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader loader) {
        Shadow.invokeConstructor(DrawableInflater.class, real, ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, Resources.class.getClassLoader()));
    }
}
