/*
 * Injects views by reflection for activities and fragments: it sets the layout named by a
 * class-level ContentView annotation, fills ViewInject fields with the views found by id, and
 * binds annotated public methods as listeners through dynamic proxies. For an activity the layout
 * is set first, so the later findViewById calls have a view tree to search. The fragment variants
 * skip the layout step and search the content view they are given, so they must run after that
 * view is inflated. Failures are caught per field or per annotation and only logged, and the
 * remaining injection keeps running.
 */
package com.zendatra.lsfbbasetemplate.annotation;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 完成view注入工具类
 */
public class ViewInjectUtils {

    /**
     * These method names are looked up by reflection at runtime; if a lookup fails, the exception
     * is only logged.
     */
    private static final String METHOD_SET_CONTENTVIEW = "setContentView";
    private static final String METHOD_FIND_VIEW_BY_ID = "findViewById";
    private static final String METHOD_SET_LAYOUT = "setLayout";


    /**
     * activity注入view操作
     *
     * @param context
     */
    public static void inject(Activity context) {
        //注入资源
        injectContentView(context);
        //注入view
        injectViews(context);
        //注入事件
        injectEvents(context);
    }

    /**
     * fragment注入view
     *
     * @param fragment
     * @param contentView
     */
    public static void inject(Fragment fragment, View contentView) {
        //注入view
        injectViews(fragment, contentView);
        //注入事件
        injectEvents(fragment, contentView);
    }

    /**
     * fragment注入view
     *
     * @param fragment
     * @param contentView
     */
    public static void inject(android.app.Fragment fragment, View contentView) {
        //注入view
        injectViews(fragment, contentView);
        //注入事件
        injectEvents(fragment, contentView);
    }

    /**
     * 注入事件
     *
     * @param activity
     */
    private static void injectEvents(Activity activity) {
        //获取类的所有方法
        Class clazz = activity.getClass();
        // getMethods returns only public methods, inherited ones included, so event handlers must
        // be public to be bound.
        Method[] methods = clazz.getMethods();
        //循环遍历所有方法
        for (Method method : methods) {
            Annotation[] annotations = method.getAnnotations();
            for (Annotation annoite : annotations) {
                //获取注解类型
                Class<? extends Annotation> annotationType = annoite.annotationType();
                // Any annotation qualifies whose own type is marked with EvenBase; EvenBase
                // supplies the setter name, the listener interface and the callback name.
                EvenBase evenBaseAnnotation = annotationType.getAnnotation(EvenBase.class);
                if (evenBaseAnnotation != null) {
                    //获取事件信息
                    //获取设置监听的方法名
                    String listenerSetter = evenBaseAnnotation.listenerSetter();
                    //获取监听类型
                    Class<?> listenerType = evenBaseAnnotation.listenerType();
                    //获取点击事件方法
                    String methodName = evenBaseAnnotation.methodName();
                    try {
                        //获取View的id
                        Method aMethod = annotationType.getDeclaredMethod("value");
                        // Each such annotation type must declare an int[] value() holding the view
                        // ids; otherwise the lookup throws and this annotation is skipped.
                        int[] viewIds = (int[]) aMethod.invoke(annoite);

                        //创建动态代理
                        DynameicHandler handler = new DynameicHandler(activity);
                        handler.addMethod(methodName, method);
                        // The proxy implements listenerType, so it can be passed to any setter
                        // that expects that listener interface.
                        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType}, handler);
                        //把事件设置到View上
                        for (int viewId : viewIds) {
                            //获取view
                            View view = activity.findViewById(viewId);
                            // Ids with no matching view in the current layout are skipped, not
                            // treated as errors.
                            if (view == null) {
                                continue;
                            }
                            // getMethod needs an exact match on the parameter type, so the setter
                            // must be public and declared to take listenerType itself.
                            Method setEventListenerMethod = view.getClass().getMethod(listenerSetter, listenerType);

                            setEventListenerMethod.invoke(view, listener);
                        }
                    } catch (Exception e) {
                        // An exception here stops binding the remaining ids of this annotation,
                        // but the other annotations and methods are still processed.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * fragment注入事件
     *
     * @param fragment
     * @param view
     */
    private static void injectEvents(Fragment fragment, View view) {
        //获取类的所有方法
        Class clazz = fragment.getClass();
        // Same flow as the activity version, except that ids are searched inside the given content
        // view.
        Method[] methods = clazz.getMethods();
        //循环遍历所有方法
        for (Method method : methods) {
            Annotation[] annotaions = method.getAnnotations();
            for (Annotation annotation : annotaions) {
                //获取注解类型
                Class<? extends Annotation> annotationType = annotation.annotationType();
                EvenBase evenBaseAnnotation = annotationType.getAnnotation(EvenBase.class);
                if (evenBaseAnnotation != null) {
                    //获取事件信息
                    //获取设置监听的方法名
                    String listenerSetter = evenBaseAnnotation.listenerSetter();
                    //获取监听类型
                    Class<?> listenerType = evenBaseAnnotation.listenerType();
                    //获取点击事件方法
                    String methodName = evenBaseAnnotation.methodName();
                    try {
                        //获取View的id
                        Method aMethod = annotationType.getDeclaredMethod("value");
                        int[] viewIds = (int[]) aMethod.invoke(annotation);

                        //创建动态代理
                        DynameicHandler handler = new DynameicHandler(fragment);
                        handler.addMethod(methodName, method);
                        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType}, handler);
                        //把事件设置到View上
                        for (int viewId : viewIds) {
                            //获取view
                            View aview = view.findViewById(viewId);
                            // As in the activity version, ids missing from this view's subtree are
                            // skipped.
                            if (aview == null) {
                                continue;
                            }
                            Method setEventListenerMethod = aview.getClass().getMethod(listenerSetter, listenerType);

                            setEventListenerMethod.invoke(aview, listener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * fragment注入事件,android.app.Fragment
     *
     * @param fragment
     * @param view
     */
    private static void injectEvents(android.app.Fragment fragment, View view) {
        //获取类的所有方法
        Class clazz = fragment.getClass();
        // Identical to the androidx version, for the platform Fragment class.
        Method[] methods = clazz.getMethods();
        //循环遍历所有方法
        for (Method method : methods) {
            Annotation[] annotaions = method.getAnnotations();
            for (Annotation annotation : annotaions) {
                //获取注解类型
                Class<? extends Annotation> annotationType = annotation.annotationType();
                EvenBase evenBaseAnnotation = annotationType.getAnnotation(EvenBase.class);
                if (evenBaseAnnotation != null) {
                    //获取事件信息
                    //获取设置监听的方法名
                    String listenerSetter = evenBaseAnnotation.listenerSetter();
                    //获取监听类型
                    Class<?> listenerType = evenBaseAnnotation.listenerType();
                    //获取点击事件方法
                    String methodName = evenBaseAnnotation.methodName();
                    try {
                        //获取View的id
                        Method aMethod = annotationType.getDeclaredMethod("value");
                        int[] viewIds = (int[]) aMethod.invoke(annotation);

                        //创建动态代理
                        DynameicHandler handler = new DynameicHandler(fragment);
                        handler.addMethod(methodName, method);
                        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType}, handler);
                        //把事件设置到View上
                        for (int viewId : viewIds) {
                            //获取view
                            View aview = view.findViewById(viewId);
                            if (aview == null) {
                                continue;
                            }
                            Method setEventListenerMethod = aview.getClass().getMethod(listenerSetter, listenerType);

                            setEventListenerMethod.invoke(aview, listener);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 注入View
     *
     * @param activity
     */
    private static void injectViews(Activity activity) {
        Class<? extends Activity> clazz = activity.getClass();
        //获取所有字段
        Field[] fields = clazz.getDeclaredFields();
        //获取要注入的ID
        for (Field field : fields) {
            ViewInject viewInjectAnnInject = field.getAnnotation(ViewInject.class);
            if (viewInjectAnnInject != null) {
                int viewId = viewInjectAnnInject.value();

                // -1 marks a field that has no id to inject.
                if (viewId != -1) {
                    try {
                        //获取findviewbyId方法
                        Method method = clazz.getMethod(METHOD_FIND_VIEW_BY_ID, int.class);
                        //执行该方法
                        Object resView = method.invoke(activity, viewId);
                        //给view字段设置值
                        field.setAccessible(true);
                        // setAccessible lets private fields be written; if the view's type doesn't
                        // fit the field, set throws, the exception is logged, and the field keeps
                        // its old value.
                        field.set(activity, resView);
                    } catch (Exception e) {
                        LsfbLog.e(Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * 注入View
     *
     * @param fragment
     * @param view
     */
    private static void injectViews(Fragment fragment, View view) {
        Class<? extends Fragment> clazz = fragment.getClass();
        // findViewById is looked up on the content view's runtime class and invoked on that view,
        // so the search covers only its subtree.
        Class<? extends View> viewclazz = view.getClass();
        //获取所有字段
        Field[] fields = clazz.getDeclaredFields();
        //获取要注入的ID
        for (Field field : fields) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                int viewId = viewInject.value();

                if (viewId != -1) {
                    try {
                        //获取findviewbyId方法
                        Method method = viewclazz.getMethod(METHOD_FIND_VIEW_BY_ID, int.class);
                        //执行该方法
                        Object resView = method.invoke(view, viewId);
                        //给view字段设置值
                        field.setAccessible(true);
                        field.set(fragment, resView);
                    } catch (Exception e) {
                        LsfbLog.e(Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * 注入View android.app.Fragment
     *
     * @param fragment
     * @param view
     */
    private static void injectViews(android.app.Fragment fragment, View view) {
        // Same as the androidx fragment version, for the platform Fragment class.
        Class<? extends android.app.Fragment> clazz = fragment.getClass();
        Class<? extends View> viewclazz = view.getClass();
        //获取所有字段
        Field[] fields = clazz.getDeclaredFields();
        //获取要注入的ID
        for (Field field : fields) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject != null) {
                int viewId = viewInject.value();

                if (viewId != -1) {
                    try {
                        //获取findviewbyId方法
                        Method method = viewclazz.getMethod(METHOD_FIND_VIEW_BY_ID, int.class);
                        //执行该方法
                        Object resView = method.invoke(view, viewId);
                        //给view字段设置值
                        field.setAccessible(true);
                        field.set(fragment, resView);
                    } catch (Exception e) {
                        LsfbLog.e(Log.getStackTraceString(e));
                    }
                }
            }
        }
    }


    /**
     * 注入资源
     *
     * @param activity
     */
    private static void injectContentView(Activity activity) {
        Class<? extends Activity> clazz = activity.getClass();
        //查询类上是否包含contentview注解
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        // Classes without ContentView are left as they are, so they have to set their own layout
        // before inject runs.
        if (contentView != null) {
            // The loading, empty and error ids come from the same annotation; a loading id of 0
            // selects the plain single-layout path.
            int contentViewLayoutId = contentView.value();
            int loadingview = contentView.Loadingvalue();
            int emtypeview = contentView.Emptyvalue();
            int errottype = contentView.Errotvalue();

            try {
                if (loadingview == 0) {
                    //LsfbActivity使用setLayout，在此做出区分
                    Method method;
                    // LsfbActivity receives its layout through setLayout(int), while other
                    // activities use setContentView(int).
                    if (activity instanceof LsfbActivity) {
                        method = clazz.getMethod(METHOD_SET_LAYOUT, int.class);
                    } else {
                        method = clazz.getMethod(METHOD_SET_CONTENTVIEW, int.class);
                    }
                    //添加访问权限
                    method.setAccessible(true);
                    method.invoke(activity, contentViewLayoutId);
                } else {
                    // With a loading id, the four-argument setLayout must be a public method on
                    // the activity class, declared or inherited, or this lookup throws.
                    Method method = clazz.getMethod(METHOD_SET_LAYOUT, int.class, int.class, int.class, int.class);
                    //添加访问权限
                    method.setAccessible(true);
                    method.invoke(activity, contentViewLayoutId, loadingview, emtypeview, errottype);
                }
            } catch (Exception e) {
                // A missing method or a failed call is only logged, and inject goes on with view
                // and event injection.
                LsfbLog.e(Log.getStackTraceString(e));
            }
        }

    }


}
