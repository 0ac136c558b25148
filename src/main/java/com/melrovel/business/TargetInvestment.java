package com.melrovel.business;

/**
 * 目标投资理财
 *
 */
public class TargetInvestment {
}
