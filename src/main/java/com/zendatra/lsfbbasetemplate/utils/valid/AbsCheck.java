/*
 * Base for text validation rules: subclasses implement test, and check calls it, turning any
 * exception thrown by test into false.
 */
package com.zendatra.lsfbbasetemplate.utils.valid;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 抽象类，实现测试方法的捕获异常
 */
public abstract class AbsCheck{

    public boolean check(String text){
        try{
            return test(text);
        }catch (Exception e){
            return  false;
        }
    }

    /**
     * 正则表达式测试
     * @param rex
     * @param content
     * @return
     */
    public boolean rextest(String rex, String content) {

        // matches requires the whole content to fit the pattern, not just a part of it.
        Pattern pattern = Pattern.compile(rex);
        Matcher matcher = pattern.matcher(content);

        return  matcher.matches();

    }

    public abstract boolean test(String text);
}
