#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar go into target/classes; test-only AARs (target/test-aars) into target/test-classes.
2. Runs Debian's aapt once: R.java for the app and each library package into
   target/generated-sources/r, and the resource package target/resources.ap_ (assets included).
   aapt 1 takes no <id name="x"/> in a library's values.xml: such lines become <item type="id">.
3. Writes com/android/tools/test_config.properties, which tells Robolectric where that package is.

Usage: android.py <project dir> <target dir>
"""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class'):
                z.extract(name, dest)


def unpack_aar(aar, work, classes):
    """Extracts the AAR into work/<name> and its classes into classes; returns the unpacked dir."""
    out = os.path.join(work, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        values = os.path.join(out, 'res', 'values', 'values.xml')
        if os.path.isfile(values):
            # aapt 1 knows no <id name="x"/> shorthand: spell it as an item.
            with open(values, encoding='utf-8') as f:
                text = f.read()
            with open(values, 'w', encoding='utf-8') as f:
                f.write(re.sub(r'<id name=', '<item type="id" name=', text))
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            unpack_jar(jar, classes)
    return out


def aars(folder):
    if not os.path.isdir(folder):
        return []
    return sorted(f for f in os.listdir(folder) if f.endswith('.aar'))


def main(project, target):
    work = os.path.join(target, 'aar')
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    os.makedirs(os.path.join(target, 'tmp'), exist_ok=True)

    runtime = aars(os.path.join(target, 'aars'))
    res_dirs, packages = [], []
    for name in runtime:
        out = unpack_aar(os.path.join(target, 'aars', name), work, classes)
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            with open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8') as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    for name in aars(os.path.join(target, 'test-aars')):
        if name not in runtime:
            unpack_aar(os.path.join(target, 'test-aars', name), work, test_classes)

    main_dir = os.path.join(project, 'src', 'main')
    gen = os.path.join(target, 'generated-sources', 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(main_dir, 'AndroidManifest.xml'),
           '-S', os.path.join(main_dir, 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-A', os.path.join(main_dir, 'assets'), '-I', FRAMEWORK_RES,
            '--extra-packages', ':'.join(packages), '-J', gen, '-F', apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(apk))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
