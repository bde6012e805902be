/*
 * Builds an annotation-processing model of one type. It reads the ABTestConfig annotation on a
 * TypeElement and turns each ABTest entry into a key/default pair, collected in a set.
 */
package com.syvero.abtest.annotation.model;

import bf.ABTestConfig;
import bf.ABTest;

import java.util.HashSet;
import java.util.Set;

import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

public class ABTestClassModel {

    public static final String packageName = "com.syvero.abtest.bucket";
    private Set<AnnoParamsModel> annoModelList;

    public ABTestClassModel(TypeElement typeElement, Elements elementUtils){
        annoModelList = new HashSet<>();
        // The type must carry ABTestConfig, because getAnnotation returns null when it is absent.
        ABTestConfig abTestConfig = typeElement.getAnnotation(ABTestConfig.class);
        ABTest[] abTests = abTestConfig.value();
        // An empty value array leaves the set empty.
        if (abTests != null && abTests.length > 0){
            for (ABTest abTest : abTests){
                AnnoParamsModel paramsModel = new AnnoParamsModel();
                paramsModel.setKey(abTest.key());
                paramsModel.setDefaultAB(abTest.defaultAB());
                annoModelList.add(paramsModel);
            }
        }
    }

    public Set<AnnoParamsModel> getAnnoModelList() {
        return annoModelList;
    }
}
